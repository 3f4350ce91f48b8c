/*
 * Row model for the lock list. The package and label are fixed, while the locked flag changes as
 * the user flips the switch, and the adapter keeps it in step with AppLockManager's stored set.
 */
package com.supo.applock.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.guide.AppIconLoader;

/**
 * An installed app that can be locked: its package, its label and whether the user locked it.
 */
public class AppInfo {

    private final String packageName;
    private final String appLabel;
    /**
     * Starts from the stored set when loadApps builds the entry; changing it affects only this
     * object, not storage.
     */
    private boolean locked;

    public AppInfo(String packageName, String appLabel, boolean locked) {
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    /**
     * The app's launcher icon, or the system's default icon once the app is gone.
     */
    public Drawable getAppIcon(Context context) {
        // The icon is loaded again on every call rather than cached, so each list bind loads it
        // afresh.
        return AppIconLoader.loadIcon(context, packageName);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
