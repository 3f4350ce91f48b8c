package app.guide;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * The app config; so far the push rules, from the default shipped in assets/push_config.json.
 */
public class AppConfigManager {

    private static AppConfigManager instance;

    private final Context context;

    private PushConfigBean pushConfigBean;

    private AppConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigManager(context);
        }
        return instance;
    }

    /**
     * Never null: an empty bean when the asset can't be read.
     */
    public synchronized PushConfigBean getPushConfigBean() {
        if (pushConfigBean == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("push_config.json"), "UTF-8")) {
                pushConfigBean = new Gson().fromJson(reader, PushConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pushConfigBean == null) {
                pushConfigBean = new PushConfigBean();
            }
        }
        return pushConfigBean;
    }

    /**
     * The push rules changed: read them again.
     */
    public static synchronized void onPushConfigChanged(Context context) {
        getInstance(context).pushConfigBean = null;
    }
}
