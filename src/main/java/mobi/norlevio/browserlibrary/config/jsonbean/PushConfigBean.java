/*
 * Gson maps the push config JSON onto this bean. The global intervals and the ongoing-notification
 * switch sit at the top, shared thresholds sit in GlobRule, and rules holds one PushRuleItem per
 * push type. Callers find a type's rule with getRuleItemByName and compare readings against
 * GlobRule. Absent keys fall back to the field initializers.
 */
package mobi.norlevio.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The push config: one rule a push type and the global thresholds the checkers compare with.
 * Times are in seconds. The default ships as the asset push_config.json.
 */
public class PushConfigBean {

    @SerializedName("version")
    public long version = 0;

    /** Whether the ongoing notification is shown. */
    @SerializedName("persist_notify")
    public boolean persistNotify = true;

    /**
     * 2 * 24 * 3600 = 172800 seconds, i.e. two days by default.
     */
    @SerializedName("first_applock_interval")
    public long fistApplockInteval = 2 * 24 * 3600;

    /**
     * 3 * 24 * 3600 = 259200 seconds, i.e. three days by default.
     */
    @SerializedName("snooper_applock_interval")
    public long snooperApplockInteval = 3 * 24 * 3600;

    @SerializedName("glob_rule")
    public GlobRule globRule = new GlobRule();

    /**
     * Starts empty, so with no rules key every lookup returns null instead of failing.
     */
    @SerializedName("rules")
    public List<PushRuleItem> rules = new ArrayList<>();

    public long getVersion() {
        return version;
    }

    public long getFistApplockInteval() {
        return fistApplockInteval;
    }

    public long getSnooperApplockInteval() {
        return snooperApplockInteval;
    }

    /**
     * Scans rules in order and returns the first item whose name equals the argument ignoring
     * case, so "Memory" finds "memory"; with duplicate names, later items are never reached.
     * Returns null for a null name, a null list or no match, and items with a null name never
     * match.
     */
    public PushRuleItem getRuleItemByName(String name) {
        if (rules != null && name != null) {
            for (PushRuleItem item : rules) {
                if (name.equalsIgnoreCase(item.name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Defaults: promtShort 86400 seconds is one day and promtLong 604800 seconds is seven days.
     */
    public static class GlobRule {
        /** CPU temperature in degrees Celsius at or above which the cooling push shows. */
        @SerializedName("cpu_temp")
        public int cpuTemp = 50;
        /** Junk in MB at or above which the junk push shows. */
        @SerializedName("junk_size")
        public int junkSize = 100;
        /** Seconds since the last scan after which the scan prompt shows. */
        @SerializedName("promt_short")
        public long promtShort = 86400;
        /** Seconds since the last scan after which the long-time scan push shows. */
        @SerializedName("promt_long")
        public long promtLong = 604800;
        /** Battery percent below which the low power push shows. */
        @SerializedName("battery")
        public int battery = 20;
        /** Memory used percent at or above which the memory push shows. */
        @SerializedName("max_memory")
        public int maxMemory = 80;
    }

    /**
     * One push type's switch, daily cap and timing; checkInteval defaults to 3600 seconds, one
     * hour.
     */
    public static class PushRuleItem {
        @SerializedName("name")
        public String name;
        @SerializedName("open")
        public boolean open = true;
        /** Pushes a day; 0 or less means no limit. */
        @SerializedName("daily_times")
        public int dailyTimes = 1;
        /** Seconds between two checks, and between this rule's alarms. */
        @SerializedName("check_interval")
        public long checkInteval = 3600;

        public String getName() {
            return name;
        }

        public boolean isOpen() {
            return open;
        }

        public int getDailyTimes() {
            return dailyTimes;
        }

        public long getCheckInteval() {
            return checkInteval;
        }
    }
}
