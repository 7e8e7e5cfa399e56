/*
 * Lazily builds one shared Retrofit client for the hotel endpoints from the configured hotel base
 * URL, with Gson for bodies and OkHttp for transport. Callbacks are posted onto the main looper,
 * so response handlers can update views directly. The instance is built on the first call and
 * reused after that, so the base URL is read only once.
 */
package app.hotel;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.Executor;

import app.settings.ClientConfigSettings;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            String base_url = ClientConfigSettings.getInstance().hotelApkBaseUrl;
            if (base_url == null) {
                // Throwing here leaves the field null, so the next call reads the configuration
                // again.
                throw new NullPointerException("baseUrl == null");
            }
            // the answers are delivered on the main thread, as on Android
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Executor callbackExecutor = mainHandler::post;

            // Retrofit checks the url itself: "Illegal URL", "baseUrl must end in /"
            retrofit = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(new OkHttpClient())
                    .callbackExecutor(callbackExecutor)
                    .build();
        }

        return retrofit;
    }
}
