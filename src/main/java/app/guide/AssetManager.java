package app.guide;

import android.app.ActivityManager;
import android.content.Context;

import com.smart.shield.MyApp;

public class AssetManager {

    private static AssetManager instance;

    public static synchronized AssetManager getInstance() {
        if (instance == null) {
            instance = new AssetManager();
        }
        return instance;
    }

    /**
     * Memory in use, in percent of the total (0 when it can't be read).
     */
    public float getMemoryUsedPercent() {
        ActivityManager am = (ActivityManager) MyApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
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
