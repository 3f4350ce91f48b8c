/*
 * Holds one parsed config per application in a volatile field. parseConfig replaces it only with a
 * response that carries data. Each getter copies the field to a local first, so the null test and
 * the read see the same object even if another thread swaps it in between.
 */
package app.guide;

import android.content.Context;

import com.android.mobi.inner.app.InnerSDKLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Holds the inner config last parsed from the server, the saved copy or the asset. Every getter
 * gives null until a config with a "data" section has been parsed.
 */
public class ConfigManager {

    private static ConfigManager instance;
    private final Context context;
    private volatile ConfigData data;

    private ConfigManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per application, so a new application starts with no config.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Comparing the stored context with the new application context replaces a manager that
        // was built for another application object.
        if (instance == null || instance.context != appContext) {
            instance = new ConfigManager(appContext);
        }
        return instance;
    }

    /**
     * Keeps the previous config when the text is empty, malformed or has no "data".
     */
    public void parseConfig(String json) {
        try {
            ConfigResponse response = new Gson().fromJson(json, ConfigResponse.class);
            // Gson returns null for empty text, so this test also covers that case.
            if (response != null && response.data != null) {
                data = response.data;
            }
        } catch (JsonParseException e) {
            InnerSDKLog.d(InnerSDKLog.TAG, "parse inner config exception:" + e.getMessage());
        }
    }

    public String getFileVersion() {
        ConfigData d = data;
        return d == null ? null : d.version;
    }

    public GiftParams getGiftParams() {
        ConfigData d = data;
        return d == null ? null : d.giftParams;
    }

    public LoadingParams getLoadingParams() {
        ConfigData d = data;
        return d == null ? null : d.loadingParams;
    }

    public ExitParams getExitParams() {
        ConfigData d = data;
        return d == null ? null : d.exitParams;
    }
}
