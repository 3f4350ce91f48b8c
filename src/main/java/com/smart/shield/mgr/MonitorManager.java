/*
 * Process-wide singleton that picks a monitor to show from the remote config and stores when one
 * was last shown. getMonitorType reads the config and the stored time on every call, and the
 * waiting interval counts only from a time recorded by setLastMonitorTime.
 */
package com.smart.shield.mgr;

import android.content.Context;

import com.smart.shield.MyApp;

import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

import app.guide.AppConfigManager;
import app.guide.AppContextHolder;
import app.guide.AssetManager;
import app.guide.PrefUtil;

/**
 * Decides which phone monitor to show: memory when its use is at or above the config's percent,
 * else battery when its level is at or below the config's percent; none while the config is off
 * or within its interval of the last monitor.
 */
public class MonitorManager {

    public enum MonitorType {
        NONE, MEMORY, BATTERY
    }

    private static MonitorManager instance;

    public static synchronized MonitorManager getInstance() {
        if (instance == null) {
            instance = new MonitorManager();
        }
        return instance;
    }

    public MonitorType getMonitorType(Context context) {
        AppConfigBean.AllMonitorConfig config = AppConfigManager.getConfig(context).getAllMonitorConfig();
        if (config == null || !config.isEnable()
                || System.currentTimeMillis() - PrefUtil.getLong(context, "LAST_MONITOR_TIME") < config.interval * 1000L) {
            return MonitorType.NONE;
        }
        // Memory is checked first, so when both thresholds are met memory wins.
        if (AssetManager.getInstance().getMemoryUsedPercent() >= config.memoryPercent) {
            return MonitorType.MEMORY;
        }
        if (AppContextHolder.getBatteryInfo().getLevel() <= config.batteryPercent) {
            return MonitorType.BATTERY;
        }
        return MonitorType.NONE;
    }

    public void setLastMonitorTime(long time) {
        // Uses the app context, so no Context argument is needed, and the same key that
        // getMonitorType reads.
        PrefUtil.putLong(MyApp.getAppContext(), "LAST_MONITOR_TIME", time);
    }

    /**
     * The shown monitor's type and config: nothing reads them back, the interval goes by the
     * stored time alone.
     */
    public void setLastMonitorType(MonitorType type) {
    }

    public void setMonitorConfig(AppConfigBean.AllMonitorConfig config) {
    }
}
