/*
 * Gson fills this tree from the remote app config JSON. Each field is read from the key in its
 * SerializedName, and nested objects become the static inner classes. push_config stays an untyped
 * JsonObject, to be parsed on its own later. The classes hold no logic beyond getters, so fields
 * may be read either directly or through them.
 */
package mobi.norlevio.browserlibrary.config.jsonbean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The remote app config. Missing JSON keys keep the defaults below.
 */
public class AppConfigBean {

    /**
     * Version number of the config document itself, kept apart from latestVersionCode, which
     * concerns the app.
     */
    @SerializedName("version")
    public long version = 0;

    /**
     * The version code of the app's latest release; above the installed one, an upgrade is offered.
     */
    @SerializedName("latest_version_code")
    public int latestVersionCode = 0;

    /**
     * Starts as an empty AdConfigBean, so when ad_config is absent callers get an object whose
     * hlgAd is null rather than a null bean.
     */
    @SerializedName("ad_config")
    public AdConfigBean adConfigBean = new AdConfigBean();

    @SerializedName("all_monitor")
    public AllMonitorConfig allMonitorConfig = new AllMonitorConfig();

    @SerializedName("phone_monitor_charge")
    public PhoneMonitorChargeConfig phoneMonitorChargeConfig = new PhoneMonitorChargeConfig();

    /**
     * The push rules travel inside the app config; AppConfigManager reads them as a PushConfigBean.
     */
    @SerializedName("push_config")
    public JsonObject pushConfig;

    public AllMonitorConfig getAllMonitorConfig() {
        return allMonitorConfig;
    }

    public PhoneMonitorChargeConfig getPhoneMonitorChargeConfig() {
        return phoneMonitorChargeConfig;
    }

    /**
     * hlgAd has no default, so it is null when the key is missing and may be shorter than the
     * number of ad types; check both before indexing it.
     */
    public static class AdConfigBean {
        /**
         * Indexed by HlgAdManager.HlgType ordinal: RESULTPAGE, PAYPAGE, APPLOCKPAGE, VIRUSCHECK.
         */
        @SerializedName("hlg_ad")
        public List<HlgAd> hlgAd;

        /**
         * With the defaults an entry is off; once it is available with no show_interval, the
         * interval of 1 makes every visit show it.
         */
        public static class HlgAd {
            @SerializedName("available")
            public boolean available = false;

            /**
             * Every n-th visit shows the ad.
             */
            @SerializedName("show_interval")
            public int showInterval = 1;

            public int getShowInterval() {
                return showInterval;
            }

            public boolean isAvailable() {
                return available;
            }
        }
    }

    /**
     * The floating phone monitor: shown when memory use is at or above memoryPercent, or the battery
     * at or below batteryPercent, at most once per interval seconds.
     */
    public static class AllMonitorConfig {
        @SerializedName("enable")
        public boolean enable = false;

        /**
         * 4 * 60 * 60 = 14400 seconds, so by default the monitor appears at most once every four
         * hours.
         */
        @SerializedName("interval")
        public long interval = 4 * 60 * 60;

        @SerializedName("memory_percent")
        public int memoryPercent = 80;

        @SerializedName("battery_percent")
        public int batteryPercent = 20;

        public boolean isEnable() {
            return enable;
        }
    }

    /**
     * The alert shown when the charger is unplugged before the battery is full.
     */
    public static class PhoneMonitorChargeConfig {
        @SerializedName("enable")
        public boolean enable = false;

        public boolean isEnable() {
            return enable;
        }
    }
}
