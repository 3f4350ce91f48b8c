/*
 * Keeps the app's remote config in memory for one application context. The constructor loads it
 * from the stored file or the bundled asset. fetchConfig overwrites the stored file when the
 * server sends a newer version, then reloads. The push rules are parsed lazily from the loaded
 * config, and every load drops them so the next request parses again. config is volatile so
 * readers see a reload without the lock, while load and getPushConfigBean share the instance lock.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.smart.shield.service.BackgroudWorkService;

import java.io.File;
import java.io.IOException;

import mobi.android.adlibrary.internal.utils.FileUtil;
import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * The remote app config: fetched from the config server, stored in files/app_config.json, with the
 * default shipped in assets/app_config.json. The push rules come inside it (assets/push_config.json
 * until a served config brings them).
 */
public class AppConfigManager {

    public static final String ACTION_APP_CONFIG_CHANGE = "com.smart.shield.APP_CONFIG_CHANGE";

    public static final String ACTION_APP_PUSH_CONFIG_CHANGE = "com.smart.shield.APP_PUSH_CONFIG_CHANGE";

    private static final String CONFIG_FILE = "app_config.json";

    private static final String DOOR_KEY = "APP_CONFIG_DOOR";

    private static AppConfigManager instance;

    private final Context context;

    private volatile AppConfigBean config;

    private PushConfigBean pushConfigBean;

    private AppConfigManager(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    /**
     * One instance per application context (a new one only when the application is new).
     */
    public static synchronized AppConfigManager getInstance(Context context) {
        // Contexts are compared by identity, so a different application context makes a new
        // instance, which loads the config afresh.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppConfigManager(context);
        }
        return instance;
    }

    public static AppConfigBean getConfig(Context context) {
        // Reads the volatile field without locking. After construction it is never null, since
        // load falls back to an empty bean.
        return getInstance(context).config;
    }

    /**
     * Never null: an empty bean when neither the config nor the asset has push rules.
     */
    public synchronized PushConfigBean getPushConfigBean() {
        // The loaded config's own push rules win, and the asset is read only when the config has
        // none. A parse that yields null from either source gets an empty bean below.
        if (pushConfigBean == null) {
            pushConfigBean = config.pushConfig != null
                    ? new Gson().fromJson(config.pushConfig, PushConfigBean.class)
                    : ConfigFileUtils.parse(readAsset("push_config.json"), PushConfigBean.class);
            if (pushConfigBean == null) {
                pushConfigBean = new PushConfigBean();
            }
        }
        return pushConfigBean;
    }

    private synchronized void load() {
        // The stored file is tried first. If it yields no bean, the bundled asset is tried, and if
        // that also fails an empty bean is used.
        AppConfigBean bean = ConfigFileUtils.parse(ConfigFileUtils.readFile(new File(context.getFilesDir(), CONFIG_FILE)), AppConfigBean.class);
        if (bean == null) {
            bean = ConfigFileUtils.parse(readAsset(CONFIG_FILE), AppConfigBean.class);
        }
        config = bean != null ? bean : new AppConfigBean();
        // Cleared so that the next getPushConfigBean parses the rules of the config just loaded.
        pushConfigBean = null;
    }

    /**
     * Returns null when the asset can't be opened.
     */
    private String readAsset(String name) {
        try {
            return FileUtil.loadContent(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Stores a served config whose version is above the current one (any version while the door is
     * open), then tells the app: APP_PUSH_CONFIG_CHANGE when the push rules differ, APP_CONFIG_CHANGE,
     * and BackgroudWorkService for the ongoing notification.
     */
    public static void fetchConfig(Context context) {
        // A response that doesn't parse into a bean ends the fetch here with nothing changed.
        String json = ConfigFileUtils.requestConfig(context, LibConstants.ConfigType.APP);
        AppConfigBean bean = ConfigFileUtils.parse(json, AppConfigBean.class);
        if (bean == null) {
            return;
        }
        AppConfigManager manager = getInstance(context);
        AppConfigBean old = manager.config;
        // Example: with version 5 loaded, a served version 5 or 4 is dropped unless the door
        // preference is true, and version 6 is always taken.
        if (bean.version <= old.version && !PrefUtil.getBoolean(context, DOOR_KEY, false)) {
            return;
        }
        // The file is written before load because load reads only from the file. If the write
        // fails, nothing is reloaded or broadcast.
        if (!ConfigFileUtils.writeFile(new File(manager.context.getFilesDir(), CONFIG_FILE), json)) {
            return;
        }
        manager.load();
        // String.valueOf turns a null pushConfig into the text "null". So null against null counts
        // as equal, and no push-change broadcast is sent.
        if (!String.valueOf(bean.pushConfig).equals(String.valueOf(old.pushConfig))) {
            // setPackage limits the broadcast to this app's own receivers.
            context.sendBroadcast(new Intent(ACTION_APP_PUSH_CONFIG_CHANGE).setPackage(context.getPackageName()));
        }
        context.sendBroadcast(new Intent(ACTION_APP_CONFIG_CHANGE).setPackage(context.getPackageName()));
        BackgroudWorkService.startBroadcastNotify(context, BackgroudWorkService.BroadcastNotifyType.APP_CONFIG_CHANGE);
    }

    /**
     * Another process stored new push rules: read the config again.
     */
    public static void onPushConfigChanged(Context context) {
        // Reloads from the stored file. Because load clears them, the push rules are parsed again
        // on the next request.
        getInstance(context).load();
    }

    /**
     * While the door is open, every served config is taken, whatever its version.
     */
    public static void openAppConfigDoor(Context context) {
        // Stored as a preference, so the door stays open across restarts until closeAppConfigDoor
        // writes false.
        PrefUtil.putBoolean(context, DOOR_KEY, true);
    }

    public static void closeAppConfigDoor(Context context) {
        PrefUtil.putBoolean(context, DOOR_KEY, false);
    }
}
