/*
 * Builds a Retrofit client whose JSON replies Gson parses and whose callbacks are posted to the
 * main looper.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import com.brireza.brcko.utils.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Callbacks run on the main thread, because they show dialogs and start activities.
     */
    public static Retrofit getClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Config.baseUrl is read on every call, so a later reassignment, as the tests make,
        // reaches every client built afterwards.
        return new Retrofit.Builder()
                .baseUrl(Config.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
