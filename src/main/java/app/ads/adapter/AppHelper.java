/*
 * Static helpers for app chores: they open the app's store listing for rating, send a store link
 * as plain text, build time-stamped ids and produce a salted MD5 hex digest. They share no state
 * except the static fields. hashWithSalt joins its inputs and passes the result to the private
 * md5Hex. The share, id and hash paths print any caught exception and return an empty or unchanged
 * result instead of throwing.
 */
package app.ads.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;

public final class AppHelper {

                public static   double      rateFactor          = 1.6666e-09;
    /**
     * Appended as the last segment of every hashWithSalt input, so changing it changes every
     * digest produced.
     */
    private static              String      hashSalt            = "YOUR_HASH_SALT";
    /** Placeholder for the Base64-encoded key bytes. */
    public static final         byte[]      encodedBytes        = new byte[]{};


	/**Method Rate this application.
	 * <p/>
	 * @param context used to open play store application. */
	public static void rateApp(final Context context) {

        final String appPackageName = context.getPackageName(); //Gets name of your package.
        try {

            // The market scheme needs an installed store app; when none handles it, startActivity
            // throws ActivityNotFoundException and the catch below opens the web listing instead.
            final Uri       uri     = Uri.parse("market://details?id=" + appPackageName);
            final Intent    intent  = new Intent(Intent.ACTION_VIEW, uri);

            // NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with
            // NEW_DOCUMENT opens it in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            context.startActivity(intent);
            //startActivity Open Action on Specified URL.

        } catch (final ActivityNotFoundException exception) {

            // Opens the same listing over http, e.g. package "a.b" gives ".../details?id=a.b".
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        } //Handling Exception
	} //End of rateApp() Method.

    /**
     *
     * @param pContext app context
     * @param pAppName app name
     */
    public static void shareApp(final Context pContext, final String pAppName) {
        try
        {
            final Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            final String url = "https://play.google.com/store/apps/details?id=" + pContext.getPackageName();

            // With pAppName "Miner" the text is "Share Miner", a line break, a space, then the
            // store URL built from the package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Share " + pAppName + "\n " + url);
            shareIntent.setType("text/plain");
            // If any exception is thrown, for example when no app accepts ACTION_SEND, it is
            // printed and swallowed, so the caller gets no signal.
            pContext.startActivity(shareIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param pStartText prefix of the id
     * @return unique id
     */
    public static String makeUniqueId(final String pStartText) {
        String uniqueId = "";

        try {
            // nextInt(9999) yields 0..9998; adding 999 gives 999..10997, so the middle part is 3
            // to 5 digits with no separator, e.g. "tx", 0 and millis 1000 give "tx9991000".
            uniqueId = pStartText + (new Random().nextInt(9999) + 999) + Calendar.getInstance().getTimeInMillis();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }

        return uniqueId;
    }

    public static String hashWithSalt(final String p1, final String p2, final String p3) {
        try {
            // The parts are joined with "-" and the salt goes last: ("a","b","c") hashes "a-b-c-"
            // plus the salt. Null arguments become the text "null".
            return md5Hex(p1 + "-" + p2 + "-" + p3 + "-" + hashSalt);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // An empty string means failure; a successful MD5 digest always gives 32 hex characters,
        // two per each of the 16 bytes.
        return "";
    }

    private static String md5Hex(final String message) {
        MessageDigest	md;
        byte[]			hashByte;
        String			hashedString;
        StringBuilder	hexString;

        try {

            /*Initialize an MD5 hash using the MessageDigest class.*/
            md				= MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // where that default differs.
            md.update(message.getBytes());
            hashByte		= md.digest();
            hexString		= new StringBuilder();

            for (byte aHashByte : hashByte) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
                // then "ff" rather than "ffffffff".
                String hex = Integer.toHexString(0xFF & aHashByte); //Convert byte of String to Hexadecimal

                // Values below 16 give one digit, e.g. 10 gives "a", which is padded to "0a" so
                // each byte takes exactly two characters.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            hashedString = hexString.toString();

        } catch (final NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            // When MD5 is unavailable the result is empty, and hashWithSalt returns that.
            hashedString = "";
        }
        return hashedString;
    }
}
