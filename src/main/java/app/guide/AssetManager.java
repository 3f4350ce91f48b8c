package app.guide;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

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

    public static AssetManager getManager() {
        return getInstance();
    }

    private final Store store = new Store();

    public Store getStore() {
        return store;
    }

    /**
     * The pictures shipped in the app's assets.
     */
    public static class Store {

        /**
         * The asset picture of that name, or null when it can't be read.
         */
        public Bitmap loadImage(String name) {
            try (InputStream in = MyApp.getAppContext().getAssets().open(name)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
