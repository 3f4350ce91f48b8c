/*
 * Entry point of the inner SDK, with one lazily made instance per process. init applies the saved
 * config at once, then on a background thread loads a fresh config and downloads the gif pictures
 * it names. The page methods read whatever config ConfigManager holds at the moment they run.
 * showExitPage and closeActivity work as a pair through a weak reference to the host activity.
 */
package com.android.mobi.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.mobi.inner.activity.ExitAppActivity;
import com.android.mobi.inner.activity.ExitAppDialogActivity;
import com.android.mobi.inner.activity.LoadingAdActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;

import app.guide.ConfigManager;
import app.guide.ConfigPrefs;
import app.guide.ExitParams;
import app.guide.GiftDownloadTask;
import app.guide.GiftParams;
import app.guide.GiftUrlUtil;
import app.guide.GiftViewManager;
import app.guide.ImageLoadManager;
import app.guide.InnerConfigLoader;
import app.guide.LoadingParams;
import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;

/**
 * The inner SDK: loads its config, shows the gift icon on the home, and the loading and exit pages
 * the config turns on.
 */
public class InnerSdk {

    /** The ad placement of the gift, loading and exit pages. */
    public static final String AD_ID = "00503";

    /**
     * Settings: the key and IV of the config server's AES answer (system properties
     * shield.innerConfigKey / shield.innerConfigIv); without a key the asset config is used.
     */
    public static String configKey = System.getProperty("shield.innerConfigKey", "");
    /**
     * Read once, when the class loads; an empty value means the system property was not set.
     */
    public static String configIv = System.getProperty("shield.innerConfigIv", "");

    private static InnerSdk instance;
    /**
     * Weak, so a host finished some other way can still be garbage collected. It holds nothing
     * until showExitPage runs.
     */
    private WeakReference<Activity> exitHost = new WeakReference<>(null);

    /**
     * Created on the first call; synchronized so two threads cannot each make one.
     */
    public static synchronized InnerSdk getInstance() {
        if (instance == null) {
            instance = new InnerSdk();
        }
        return instance;
    }

    /**
     * Sets up the image loader and starts with the config saved by the last load; then loads the
     * config from configUrl in the background and downloads the gif pictures it names.
     */
    public void init(Context context, final String configUrl) {
        final Context appContext = context.getApplicationContext();
        ImageLoadManager.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
        // The saved config is parsed first so the page methods have settings before the network
        // load finishes.
        ConfigManager.getInstance(appContext).parseConfig(ConfigPrefs.getSavedConfig(appContext));
        ConfigPrefs.setConfigUrl(appContext, configUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                InnerConfigLoader.loadConfig(appContext, configUrl, configKey, configIv);
                // Runs after loadConfig returns, so the URLs come from whatever config
                // ConfigManager holds at that point.
                downloadGifts(appContext);
            }
        }, "inner-config").start();
    }

    private void downloadGifts(Context context) {
        GiftParams params = ConfigManager.getInstance(context).getGiftParams();
        if (params == null) {
            return;
        }
        for (String url : new String[]{params.presentUrl, params.mtUrl, params.marketUrl, params.gifUrl}) {
            // Only non-empty URLs whose suffix is gif are downloaded, each one to a gift file
            // named after its URL.
            if (!TextUtils.isEmpty(url) && GiftUrlUtil.getFileSuffix(url).equals("gif")) {
                new GiftDownloadTask(context, url, GiftUrlUtil.getGiftFile(context, GiftUrlUtil.getFileName(url)))
                        .execute(new Void[0]);
            }
        }
    }

    /**
     * Each call builds a new gift view, since tapping an icon destroys its manager's views.
     */
    public void getGiftView(Activity activity, ViewGroup group) {
        new GiftViewManager(activity).showIn(group);
    }

    /** Whether the app-wall SDK is in the app. */
    public boolean hasAppWall() {
        try {
            // Whether the launcher class can be found decides the answer.
            Class.forName("app.guide.AppWallLauncher");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Starts the loading page when the config's loading_page_on_open_app is 1. */
    public void showLoadingPage(Activity activity) {
        LoadingParams params = ConfigManager.getInstance(activity).getLoadingParams();
        if (params != null && params.openAppLoadingPage == 1) {
            activity.startActivity(new Intent(activity, LoadingAdActivity.class));
        }
    }

    /**
     * On the host's Back: when the config's confirm_ad_on_exit_app is 1, starts the exit page
     * (style 1: the dialog) and returns true; closeActivity then finishes the host.
     */
    public boolean showExitPage(Activity host) {
        ExitParams params = ConfigManager.getInstance(host).getExitParams();
        if (params == null || params.confirmAdOnExit != 1) {
            return false;
        }
        exitHost = new WeakReference<>(host);
        // Style 1 opens the dialog page; any other value opens the full-screen page.
        Class<?> page = params.confirmAdStyle == 1 ? ExitAppDialogActivity.class : ExitAppActivity.class;
        host.startActivity(new Intent(host, page));
        return true;
    }

    /** Finishes the activity that opened the exit page. */
    public void closeActivity() {
        // Null when showExitPage never ran or the host was already collected; in that case nothing
        // is finished.
        Activity host = exitHost.get();
        InnerSDKLog.d(InnerSDKLog.TAG, "close " + host);
        if (host != null) {
            host.finish();
        }
    }

    /** Loads the page's ad into its container. */
    public static void loadAd(Activity page, ViewGroup container, OnAdLoadListener listener) {
        // Every page uses the same placement, AD_ID, and the ad is built into the given container.
        Ad ad = new Ad.Builder(page, AD_ID).setParentViewGroup(container).build();
        AdAgent.getInstance().loadAd(page, ad, listener);
    }
}
