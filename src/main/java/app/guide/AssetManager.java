package app.guide;

import android.app.ActivityManager;
import android.content.Context;

import com.smart.shield.MyApp;

/**
 * The app's service locator: the periodic task scheduler, the stored resource versions, the
 * network listener and the memory reading.
 */
public class AssetManager {

    private static AssetManager instance;

    private final TaskScheduler taskScheduler = new TaskScheduler();

    private final Context context = MyApp.getAppContext();

    private final VersionStore versionStore = new VersionStore(context);

    public interface NetListener {
        void onConnected(Context context);
    }

    /**
     * One instance per application context (a new one only when the application is new).
     */
    public static synchronized AssetManager getInstance() {
        if (instance == null || instance.context != MyApp.getAppContext()) {
            instance = new AssetManager();
        }
        return instance;
    }

    public TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public VersionStore getVersionStore() {
        return versionStore;
    }

    /**
     * Back online: the scheduled tasks run at once instead of waiting for their next turn.
     */
    public NetListener getNetListener() {
        return taskScheduler;
    }

    /**
     * Memory in use, in percent of the total (0 when it can't be read).
     */
    public float getMemoryUsedPercent() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (info.totalMem - info.availMem) * 100f / info.totalMem;
    }

    /**
     * The ongoing notification's ring: the memory in use.
     */
    public float getProgress() {
        return getMemoryUsedPercent();
    }
}
