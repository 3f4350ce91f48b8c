/*
 * Stores app-lock state in a private SharedPreferences file: a string set of locked package names
 * and a SHA-256 hex hash of the PIN. Every lock change goes through setLocked, which writes the
 * set and then lets AppLockService start or stop. loadApps reads the launcher apps from
 * PackageManager and marks each one with its stored lock state.
 */
package com.supo.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.supo.applock.entity.AppInfo;
import com.supo.applock.service.AppLockService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.guide.FileUtils;

/**
 * The apps the user can lock (every app with a launcher entry but this one), the stored set of
 * locked packages and the hash of the PIN that opens them.
 */
public class AppLockManager {

    private static final String PREFS = "app_lock";
    private static final String KEY_LOCKED = "locked_packages";
    private static final String KEY_PIN = "pin_hash";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Set<String> getLockedPackages(Context context) {
        // Returns a copy because the set SharedPreferences hands back must not be modified;
        // setLocked edits this copy and writes it back. A missing key gives an empty set.
        return new HashSet<>(prefs(context).getStringSet(KEY_LOCKED, Collections.<String>emptySet()));
    }

    public static boolean isLocked(Context context, String packageName) {
        return getLockedPackages(context).contains(packageName);
    }

    public static void setLocked(Context context, String packageName, boolean locked) {
        Set<String> packages = getLockedPackages(context);
        if (locked) {
            packages.add(packageName);
        } else {
            packages.remove(packageName);
        }
        // apply updates memory at once and writes to disk later, so the update call right after it
        // already sees the new set.
        prefs(context).edit().putStringSet(KEY_LOCKED, packages).apply();
        // Runs on every change, so locking the first app starts the service and unlocking the last
        // one stops it.
        AppLockService.update(context);
    }

    public static boolean hasPin(Context context) {
        return prefs(context).contains(KEY_PIN);
    }

    public static void setPin(Context context, String pin) {
        // Only the hash is stored; checkPin hashes its input the same way and compares the two
        // strings.
        prefs(context).edit().putString(KEY_PIN, hash(pin)).apply();
    }

    public static boolean checkPin(Context context, String pin) {
        // With no stored PIN the lookup gives null and equals returns false, so no input passes
        // before setPin has run.
        return hash(pin).equals(prefs(context).getString(KEY_PIN, null));
    }

    private static String hash(String pin) {
        try {
            return FileUtils.toHex(MessageDigest.getInstance("SHA-256").digest(pin.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this path is not expected to run;
            // wrapping it unchecked keeps checked exceptions away from the callers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The launchable apps, locked ones first, each group by label.
     */
    public static List<AppInfo> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> locked = getLockedPackages(context);
        Map<String, AppInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // Skips this app itself and any package already seen; an app with several launcher
            // activities is listed once, under the label from its first match.
            if (pkg.equals(context.getPackageName()) || apps.containsKey(pkg)) {
                continue;
            }
            String label = info.activityInfo.applicationInfo.loadLabel(pm).toString();
            apps.put(pkg, new AppInfo(pkg, label, locked.contains(pkg)));
        }
        List<AppInfo> list = new ArrayList<>(apps.values());
        final Collator collator = Collator.getInstance();
        // Locked apps sort before unlocked ones, then by label with the default locale's Collator.
        // A locked Zoo comes before an unlocked Atlas, and within one group Atlas comes before
        // Zoo.
        Collections.sort(list, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                if (a.isLocked() != b.isLocked()) {
                    return a.isLocked() ? -1 : 1;
                }
                return collator.compare(a.getAppLabel(), b.getAppLabel());
            }
        });
        return list;
    }

    /**
     * The launchable apps not locked yet, for the result page's offer to lock them.
     */
    public static List<AppInfo> loadUnlockedApps(Context context) {
        List<AppInfo> unlocked = new ArrayList<>();
        for (AppInfo app : loadApps(context)) {
            if (!app.isLocked()) {
                unlocked.add(app);
            }
        }
        return unlocked;
    }
}
