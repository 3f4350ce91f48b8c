/*
 * Runs a polling loop on the main thread while any package is locked. onStartCommand posts a
 * Runnable that calls checkFront every INTERVAL, and onDestroy removes it. checkFront finds the
 * newest foreground move among the last WINDOW of usage events and acts only when the front app
 * changes. update starts or stops the service from the stored set, and letThrough lets
 * LockScreenActivity exempt the app just unlocked.
 */
package com.supo.applock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.supo.applock.AppLockManager;
import com.supo.applock.activity.LockScreenActivity;

/**
 * While an app is locked: twice a second reads which app the usage-stats events last moved to the
 * front, and puts the lock screen over a locked one.
 */
public class AppLockService extends Service {

    private static final long INTERVAL = 500;
    /**
     * Only the last 10 s of events are read; if no app moved to the front in that span, checkFront
     * finds nothing and keeps the previous front.
     */
    private static final long WINDOW = 10 * 1000;

    /** The locked app the right PIN let through, until another app comes to the front. */
    private static String passedPackage;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last front package seen; the lock screen opens only when this changes, so a locked app
     * is covered once per switch to it, not on every poll.
     */
    private String frontPackage;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkFront();
            // Reposts itself after each check, so the loop runs until removeCallbacks stops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Starts the watch while an app is locked, and stops it once none is.
     */
    public static void update(Context context) {
        Intent intent = new Intent(context, AppLockService.class);
        if (AppLockManager.getLockedPackages(context).isEmpty()) {
            context.stopService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void letThrough(String packageName) {
        passedPackage = packageName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each setLocked calls startService again; removing the pending Runnable first keeps just
        // one loop running.
        handler.removeCallbacks(check);
        handler.post(check);
        // START_STICKY asks the system to restart the service after it is killed, which brings the
        // loop back.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    private void checkFront() {
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usage.queryEvents(now - WINDOW, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        // Events come oldest first, so the last MOVE_TO_FOREGROUND kept is the newest one.
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        if (front == null || front.equals(frontPackage)) {
            return;
        }
        frontPackage = front;
        if (front.equals(passedPackage)) {
            return;
        }
        // Any other app reaching the front ends the pass: after unlocking A, going to B and back
        // to A shows the lock screen again.
        passedPackage = null;
        if (AppLockManager.isLocked(this, front)) {
            startActivity(new Intent(this, LockScreenActivity.class)
                    .putExtra(LockScreenActivity.EXTRA_PACKAGE, front)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
