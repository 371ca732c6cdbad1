package app.ads.adapter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Makes the app's API services: the backend's, or the price feed's. */
public final class RetrofitClient {

    /** Settings pointing at the backend and the price feed (system properties backend.url, price.url). */
    public static String baseUrl = System.getProperty("backend.url", "http://localhost:8080/");
    public static String priceUrl = System.getProperty("price.url", "http://localhost:8080/");

    public static <T> T create(final Class<T> api, final boolean priceFeed) {
        return new Retrofit.Builder()
                .baseUrl(priceFeed ? priceUrl : baseUrl)
                // callbacks on the main thread, as on a device
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }
}
