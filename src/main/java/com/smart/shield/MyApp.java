/*
 * At process start, the application stores itself in sInstance and in the context holder. It then
 * starts the background work, the push alarms, the inner SDK, the cleaner's result page and the
 * app lock, in that order. The static getters hand out the instance and its application context;
 * before onCreate has run, sInstance is null and getAppContext throws a NullPointerException. The
 * home activity class lives in a static HomeComponent that starts as NewMainActivity and is
 * replaced by setCurrentActivityClass.
 */
package com.smart.shield;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.mobi.inner.InnerSdk;
import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.service.BackgroudWorkService;
import com.supo.applock.service.AppLockService;

import app.guide.AggregatePrefs;
import app.guide.AppContextHolder;
import app.guide.JunkUtils;
import app.guide.PushDispatcher;
import app.guide.PushScheduler;
import mobi.norlevio.browserlibrary.LibConstants;

/**
 * The application: holds the singleton and the app context, and records which home activity
 * (NewMainActivity or MainActivity) is the current one.
 */
public class MyApp extends Application {

    private static MyApp sInstance;
    /**
     * Static and final, so every caller shares one HomeComponent and the chosen home class lasts
     * as long as the process.
     */
    private static final HomeComponent sHomeComponent = new HomeComponent();

    /**
     * Becomes true right after the context holder is set and before the services start; isReady
     * reports it.
     */
    private boolean mReady = false;

    /**
     * The home screen that pushes and notifications open.
     */
    public static class HomeComponent {
        /**
         * NewMainActivity until a home activity calls setCurrentActivityClass.
         */
        private Class<? extends Activity> homeActivityClass = NewMainActivity.class;

        public Class<? extends Activity> getHomeActivityClass() {
            return homeActivityClass;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Done before every step below, so each of them runs with the holder already set.
        AppContextHolder.init(this);
        mReady = true;
        // The periodic config tasks.
        BackgroudWorkService.startWithAction(this, "com.smart.shield.service.action.ACTION_APP_START");
        // The push alarms, and the ongoing notification when the push config allows it.
        PushScheduler.reschedule(this, false);
        if (PushDispatcher.isPersistNotifyEnabled(this)) {
            JunkUtils.showPersistNotification(this, JunkUtils.isPersistRed());
        }
        // The inner SDK: its config, the gift icon, the loading and exit pages.
        InnerSdk.getInstance().init(this, LibConstants.ServerUrls.innerConfigUrl);
        // The notification cleaner: after a clean it opens the app's result page.
        AggregatePrefs.setResultComponentName(this, ResultSafetyActivity.class.getName());
        // The app lock's watch over the front app, while an app is locked.
        AppLockService.update(this);
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static HomeComponent getHomeComponent() {
        return sHomeComponent;
    }

    public boolean isReady() {
        return mReady;
    }

    public Class<? extends Activity> getCurrentActivityClass() {
        // Reads the same field as HomeComponent.getHomeActivityClass, so both always agree.
        return sHomeComponent.homeActivityClass;
    }

    /**
     * A home activity calls this when it starts, so that going back home opens the same one.
     */
    public void setCurrentActivityClass(Class<? extends Activity> homeClass) {
        // Writes the shared static field, so getHomeComponent().getHomeActivityClass() sees the
        // change as well.
        sHomeComponent.homeActivityClass = homeClass;
    }

    /**
     * The app's config (persist notification etc.) changed; its readers take it up when they next
     * run, so nothing more is done here.
     */
    public void onAppConfigChanged() {
    }
}
