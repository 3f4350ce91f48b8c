/*
 * Holds library-wide settings: cache and check intervals, a log tag, shared full-size layout
 * parameters, scan and result enums, server URLs and a config file path. Most fields are public
 * static but not final, so other code can reassign them at runtime and every reader then sees the
 * new value.
 */
package mobi.norlevio.browserlibrary;

import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

public class LibConstants {
    /**
     * Three days in milliseconds: 3 × 86,400,000 = 259,200,000.
     */
    public static long cacheExpireMillis = DateUtils.DAY_IN_MILLIS * 3;
    /**
     * Five minutes in milliseconds: 5 × 60,000 = 300,000.
     */
    public static long checkIntervalMillis = DateUtils.MINUTE_IN_MILLIS * 5;

    public static String appTag = "SupoSecurity";

    /**
     * One shared instance, so every view given it holds the same object and changing its width or
     * height affects all of them.
     */
    public static final ViewGroup.LayoutParams matchParentLayout = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public static final FrameLayout.LayoutParams matchParentFrameLayout = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public static enum AnalyseScanResultEnum {
        REAL_TIME_PROTECTION, TORJAN, PERMISSION, BROWSING, SEARCH, CLIP, JUNK, USAGE, APP_LOCK_GUIDE, APP_LOCK_USAGE,VULNERABILITY, NONE
        ;
    }

    public static enum AnalyseDealResultEnum {
        INGORE, PHONE_STATUE, SUMMARISE,SCORE, SHARE, NOTIFY_CLEAN,
        BATTERY_INNER, CLEAN_INNER, BOOST_INNER, FILE_SCAN, FACEBOOK, SHARE_GURAD, SUPO_BATTERY, SUPO_CLEAN, FUNCTION_CARD, BATTERY_INFO, FAST_CHARGE, COVER, CPU_NORMAL, CPU_HIGH, APPLOCK_GUIDE,APPLOCK_MORE_APPS,NOTIFICATION_CLEANER,VIRUSUPDATE, AD, NONE
        ;
    }

    public enum ConfigType {//远程配置类型
        APP, NAV, UPGRADE, ADDHOME;
    }

    public enum ResourceType {
        APP_CONF_FILE
    }

    /**
     * innerConfigUrl is computed from configServerUrl when this class initializes, so reassigning
     * configServerUrl later does not change innerConfigUrl.
     */
    public static final class ServerUrls {
        public static String imServerUrl = "http://im.service.example";
        public static String sttServerUrl = "http://stt.service.example";
        /**
         * The remote config server (app, push and nav config, the config file). A setting: the system
         * property "shield.configServer" points runs at the stand-in server.
         */
        public static String configServerUrl = System.getProperty("shield.configServer", "http://config.service.example");
        /**
         * Base of InnerConfigLoader's request; GiftUrlUtil appends "&..." parameters to it.
         */
        public static String innerConfigUrl = configServerUrl + "/inner_config?from=app";
    }

    public static class AppConfigPath {
        /**
         * A relative path joined with the platform separator, for example app/config.json on
         * Android.
         */
        public static final String configFilePath = "app" + File.separator + "config.json";
    }
}
