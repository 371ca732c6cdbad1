// Stands in for the app's PHP backend (bt_*.php) and its price feed (INR.json): a small HTTP server
// on 127.0.0.1 over an in-memory store. Salt and rates are given at start; none are held here.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request goes through handle, which is synchronized so only one request at a time touches
 * the user maps. It decodes the form body, looks the caller up by user_id and picks a case by the
 * last path segment, filling an ordered map that Gson sends back as a 200 JSON reply with status
 * and msg; an unknown segment gets a bare 404. login creates each user once, keyed both by a
 * running id and by type plus social id. bt_add_bitcoin.php replaces the balance with amount only
 * when the MD5 of user_id, amount, tnx_id and salt equals sig. bt_makerequest.php takes a fixed
 * 0.01 off the balance and records the request. start must run before stop.
 */
public final class BackendServer {

    static final BigDecimal WITHDRAW = new BigDecimal("0.01");

    static final class User {
        String id, name, email, image, referredBy;
        BigDecimal balance = BigDecimal.ZERO;
        List<Map<String, String>> requests = new ArrayList<>();
    }

    final String salt;
    final double usdRate, inrRate;
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> idBySocial = new HashMap<>();
    HttpServer server;

    public BackendServer(String salt, double usdRate, double inrRate) {
        this.salt = salt;
        this.usdRate = usdRate;
        this.inrRate = inrRate;
    }

    /** Listens on 127.0.0.1:port (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                BackendServer.this.handle(ex);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> out = new LinkedHashMap<>();
        User u = users.get(f.getOrDefault("user_id", ""));
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "INR.json":
                out.put("rates", Map.of("usd", Map.of("rate", usdRate), "inr", Map.of("rate", inrRate)));
                break;
            case "bt_login.php":
                login(f, out);
                break;
            case "bt_add_referral.php":
                User ref = users.get(f.getOrDefault("code", ""));
                if (u == null || u.referredBy != null) {
                    reply(out, "0", u == null ? "Unknown user" : "Referral code already added");
                } else if (ref == null || ref == u) {
                    reply(out, "0", "Invalid referral code");
                } else {
                    u.referredBy = ref.id;
                    reply(out, "1", "Referral code added");
                }
                break;
            case "bt_add_bitcoin.php":
                String amount = f.getOrDefault("amount", "");
                String sig = md5(f.get("user_id") + "-" + amount + "-" + f.get("tnx_id") + "-" + salt);
                if (u == null || !sig.equals(f.get("sig")) || !amount.matches("\\d+(\\.\\d+)?")) {
                    reply(out, "0", "Invalid request");
                } else {
                    u.balance = new BigDecimal(amount);
                    reply(out, "1", "Balance updated");
                }
                break;
            case "bt_makerequest.php":
                if (u == null || u.balance.compareTo(WITHDRAW) < 0) {
                    reply(out, "0", "Not enough balance, 0.01 BTC needed");
                } else {
                    u.balance = u.balance.subtract(WITHDRAW);
                    u.requests.add(Map.of("status", "0", "address", f.getOrDefault("address", ""),
                            "amount", WITHDRAW.toPlainString()));
                    reply(out, "1", "Withdraw request sent");
                }
                break;
            case "bt_withdraw_history.php":
                reply(out, u == null ? "0" : "1", u == null ? "Unknown user" : "");
                if (u != null) out.put("data", u.requests);
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** First login of a social id and type makes the user; later logins return the same one. */
    void login(Map<String, String> f, Map<String, Object> out) {
        String social = f.getOrDefault("social_id", ""), type = f.getOrDefault("type", "");
        if (social.isEmpty() || type.isEmpty()) {
            reply(out, "0", "Login failed: no social id");
            return;
        }
        User u = users.get(idBySocial.get(type + ":" + social));
        if (u == null) {
            u = new User();
            u.id = String.valueOf(users.size() + 1);
            u.name = f.get("name");
            u.email = f.get("email");
            u.image = f.get("image");
            users.put(u.id, u);
            idBySocial.put(type + ":" + social, u.id);
        }
        reply(out, "1", "Login successful");
        Map<String, String> user = new LinkedHashMap<>();
        user.put("name", u.name);
        user.put("email", u.email);
        user.put("user_id", u.id);
        user.put("image", u.image);
        user.put("balance", u.balance.toPlainString());
        user.put("need_referral", u.referredBy == null ? "1" : "0");
        out.put("user", user);
    }

    static void reply(Map<String, Object> out, String status, String msg) {
        out.put("status", status);
        out.put("msg", msg);
    }

    static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Args: port salt usdRate inrRate, else system properties backend.port, backend.salt, rates.usd, rates.inr. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("backend.port", "8080");
        String salt = args.length > 1 ? args[1] : System.getProperty("backend.salt");
        String usd = args.length > 2 ? args[2] : System.getProperty("rates.usd");
        String inr = args.length > 3 ? args[3] : System.getProperty("rates.inr");
        if (salt == null || usd == null || inr == null) {
            System.err.println("usage: BackendServer port salt usdRate inrRate");
            System.exit(2);
        }
        int bound = new BackendServer(salt, Double.parseDouble(usd), Double.parseDouble(inr)).start(Integer.parseInt(port));
        System.out.println("backend on http://127.0.0.1:" + bound + "/");
    }
}
