/*
 * Decides, per screen type, whether to load an interstitial ad, and loads it through AdAgent. Each
 * loadAd call first bumps a stored per-type request count in PrefStore. shouldShowAd then reads
 * the remote ad config entry at the type's enum ordinal, and the ad loads only when that entry is
 * available and the count is a positive multiple of its show interval. updateDayRecord stores
 * today's date and resets the stored counts once a day has passed. One shared instance, created on
 * the first getInstance call, holds the loaded config, the inflated container and the last loaded
 * ad.
 */
package com.smart.shield.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smart.shield.MyApp;
import com.smart.shield.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

import org.dragonboy.alog.ALog;

import app.guide.AppConfigManager;
import app.guide.DateUtils;
import app.guide.PrefStore;

public class HlgAdManager {

    /**
     * Lazily created by getInstance; shouldShowAd also reaches the config through it.
     */
    static private HlgAdManager instance = null;
    /**
     * Day-granular pattern, so the stored day changes at most once per calendar day.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Refreshed by loadAdConfig; keeps its previous value, null at first, if reading the config
     * throws.
     */
    private AppConfigBean.AdConfigBean adConfig = null;
    /**
     * Container inflated for each ad request; emptied again if loading fails.
     */
    private ViewGroup parentViewGroup = null;
    /**
     * Last ad delivered to onLoad; a null result leaves the earlier one in place.
     */
    private IAd ad = null;

    /**
     * Creates the instance on first use and loads the ad config right away; later calls return the
     * same object.
     */
    static public HlgAdManager getInstance() {
        if (instance == null) {
            ALog.d("HlgAdManager", 4, "HlgAdManager_Ad_config init");
            instance = new HlgAdManager();
            instance.loadAdConfig();

        }
        return instance;
    }


    /**
     * Order matters: shouldShowAd uses each constant's ordinal as the index into the config's
     * hlgAd list, so RESULTPAGE reads entry 0 and VIRUSCHECK reads entry 3.
     */
    public enum HlgType {
        RESULTPAGE,
        PAYPAGE,
        APPLOCKPAGE,
        VIRUSCHECK,
    }

    /**
     * Every type falls through to the same placement id.
     */
    private String getAdPlacementId(HlgType hlgType) {
        switch (hlgType) {
            case RESULTPAGE:
            case PAYPAGE:
            case APPLOCKPAGE:
            case VIRUSCHECK:
            default:
                return "62012";
        }
    }


    public void loadAdConfig() {
        ALog.d("HlgAdManager", 4, "HlgAdManager_Ad_Config load :");
        try {
            adConfig = AppConfigManager.getConfig(MyApp.getAppContext()).adConfigBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the stored last day with today. When DateUtils reports one or more days since,
     * resetAll is called so the request counts start over. In both branches today's date is saved
     * as the new last day.
     */
    public void updateDayRecord() {
        long days = DateUtils.daysSince(PrefStore.getInstance().getLastDay());
        if (days > 0) {
            Log.d("HLG", "New Day, reset all kinds of appear times,all times return to 0");
            PrefStore.getInstance().saveDay(dateFormat.format(new Date()));
            PrefStore.getInstance().resetAll();
        } else {
            PrefStore.getInstance().saveDay(dateFormat.format(new Date()));
        }
    }

    /**
     * Reads the config afresh rather than the adConfig field. Returns 0 when the config or list is
     * missing or position is past the list's end, and an interval of 0 turns the ad off in
     * shouldShowAd.
     */
    public int getShowInterval(int position) {
        int interval = 0;
        AppConfigBean.AdConfigBean adConfig = AppConfigManager.getConfig(MyApp.getAppContext()).adConfigBean;
        if (adConfig != null) {
            List<AppConfigBean.AdConfigBean.HlgAd> hlgAd = adConfig.hlgAd;
            if (hlgAd != null && hlgAd.size() > position) {
                interval = hlgAd.get(position).getShowInterval();
            }
        }
        return interval;
    }

    /**
     * Same lookup as getShowInterval; a missing config, list or entry gives false.
     */
    public boolean isAdAvailable(int position) {
        boolean isAvailable = false;
        AppConfigBean.AdConfigBean adConfig = AppConfigManager.getConfig(MyApp.getAppContext()).adConfigBean;
        if (adConfig != null) {
            List<AppConfigBean.AdConfigBean.HlgAd> hlgAd = adConfig.hlgAd;
            if (hlgAd != null && hlgAd.size() > position) {
                AppConfigBean.AdConfigBean.HlgAd entry = hlgAd.get(position);
                ALog.d("HlgAdManager", 2, "hlgAd:" + entry.isAvailable());
                isAvailable = entry.isAvailable();
            }
        }
        return isAvailable;
    }

    /**
     * The key is the enum constant's name, so renaming a constant starts a new count.
     */
    private void markShown(HlgType hlgType) {
        PrefStore.getInstance().increaseCount(hlgType.name());
    }

    private int getShownCount(HlgType hlgType) {
        return PrefStore.getInstance().getCount(hlgType.name());
    }

    /**
     * Example with interval 3: requests 1 and 2 fail the multiple test, request 3 passes, then 6,
     * 9 and so on. A count of 0 never passes, and an interval of 0 or less never shows the ad.
     */
    private boolean shouldShowAd(HlgType hlgType) {
        // Reloads the config on every check, so config changes take effect on the next request.
        instance.loadAdConfig();
        int position = hlgType.ordinal();
        boolean isShowNativeAd = false;
        if (!isAdAvailable(position)) {
            ALog.d("HlgAdManager", 4, "HlgAdManager_Ad_isShowNativeAd _广告是否有效：" + isShowNativeAd);
        } else {
            int count = getShownCount(hlgType);
            int interval = getShowInterval(position);
            // Guards the modulo: with interval 0, count % interval would throw
            // ArithmeticException.
            if (interval > 0) {
                if (count > 0 && count % interval == 0) {
                    isShowNativeAd = true;
                    ALog.d("HLG", 4, "满足条件");
                } else {
                    ALog.d("HLG", 4, "不满足条件，不是 " + interval + " 的倍数！");
                }
            }
        }

        return isShowNativeAd;
    }

    /**
     * markShown runs before the check, so the count includes the current request; with interval 1,
     * every request loads.
     */
    public void loadAd(Context context, final HlgType hlgType) {
        Log.d("HLG", "REQUEST HLG_AD");
        markShown(hlgType);
        if (shouldShowAd(hlgType)) {
            Log.d("HLG", "Load HLG_AD");
            String placeId = getAdPlacementId(hlgType);
            // A fresh container each time, emptied of the layout's own children before it is
            // handed to the Ad builder. It is kept in the field so onLoadFailed can clear it.
            parentViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_setting_full_ad_keyboard, null);
            parentViewGroup.removeAllViews();
            // This local Ad is the request; the field ad receives the IAd that comes back in
            // onLoad.
            Ad ad = new Ad.Builder(context, placeId)
                    .setParentViewGroup(parentViewGroup)
                    .setWidth(720).setHight(400)
                    .build();
            AdAgent.getInstance().loadAd(context, ad, new OnAdLoadListener() {
                @Override
                public void onLoad(IAd iAd) {
                    if (iAd != null) {
                        HlgAdManager.this.ad = iAd;
                    }
                }

                @Override
                public void onLoadFailed(AdError adError) {
                    if (parentViewGroup != null)
                        parentViewGroup.removeAllViews();
                    Log.d("HLG", "HLG_AD FAIL");
                }

                @Override
                public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                    Log.d("HLG", "Show HLG_AD");
                    // Interstitials are shown as soon as the library delivers them, without being
                    // stored.
                    wrapInterstitialAd.show();
                }
            });
        } else {
            Log.d("HLG", "HLG_AD 条件不符，不予加载！！");
        }
    }

}
