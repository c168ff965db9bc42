package com.lt.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lt.app.model.AppConfig;
import com.xiaoli123.app.R;

/**
 * Keeps the one instance in a static field from onCreate, so getInstance, getConfig and loadConfig
 * need onCreate to have run first.
 */
public class App extends Application {

    public interface ConfigListener {
        void onConfigLoaded(AppConfig config);
    }

    private static App instance;
    private AppConfig config;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static AppConfig getConfig() {
        // Null until a load succeeds.
        return instance.config;
    }

    public SharedPreferences getPrefs() {
        // One private file named app holds every key, such as k_no_ad and k_guide_ver.
        return getSharedPreferences("app", MODE_PRIVATE);
    }

    /**
     * The paid ad-free mode. Nothing in the app sets the flag.
     */
    public boolean isNoAd() {
        return getPrefs().getBoolean("k_no_ad", false);
    }

    /**
     * Hands the listener the config on the main thread, or null when it cannot be loaded. A loaded
     * config is kept and handed back at once to later calls; a failed load is not kept.
     */
    public static void loadConfig(final ConfigListener listener) {
        if (instance.config != null) {
            listener.onConfigLoaded(instance.config);
            return;
        }
        Ion.with(instance).load(instance.getString(R.string.config_url)).asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        AppConfig config = null;
                        // A failed request leaves config null, and so does JSON that Gson cannot
                        // parse.
                        if (e == null) {
                            try {
                                config = new Gson().fromJson(result, AppConfig.class);
                            } catch (JsonParseException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Only a parsed config is cached, so the next loadConfig call fetches
                        // again.
                        if (config != null) {
                            instance.config = config;
                        }
                        listener.onConfigLoaded(config);
                    }
                });
    }
}
