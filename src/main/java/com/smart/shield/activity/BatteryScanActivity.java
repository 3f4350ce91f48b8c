/*
 * Shows the battery level and the running apps as a four-column grid of package names. Saving
 * stops the apps and turns their count and the stored level into an estimate of minutes saved,
 * which is sent to the result page as hours and minutes. The level is read in showApps and kept in
 * a field so onAppsStopped can use it later; savedMinutes is static so the estimate can be
 * computed without an activity.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.shield.R;
import com.smart.shield.adapter.BatteryScanAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

import app.guide.BatteryManager;

/**
 * Battery saver: the battery level and the running apps that drain it. Saving stops them all and
 * reports an estimate of the battery time won.
 */
public class BatteryScanActivity extends ProcessScanActivity {

    /**
     * The estimate: a full battery lasts about a day, and each app running in the background
     * takes about 2% of that time.
     */
    static final int FULL_BATTERY_MINUTES = 24 * 60;
    static final int APP_SHARE_PERCENT = 2;

    /**
     * Whole battery percent from 0 to 100, set in showApps and read when the apps are stopped.
     */
    private int level;

    @Override
    protected int getTitleId() {
        return R.string.battery_scan_title;
    }

    @Override
    protected int getActionId() {
        return R.string.battery_scan_action;
    }

    @Override
    protected void showApps(RecyclerView list) {
        BatteryManager battery = BatteryManager.getInstance(this);
        // The level is scaled by 100 and rounded to a whole percent, e.g. 0.456 becomes 46.
        level = Math.round(battery.getBatteryLevel() * 100);
        valueView.setText(getString(R.string.battery_scan_level, level));
        messageView.setText(getString(battery.isCharging() ? R.string.battery_scan_charging : R.string.battery_scan_apps, apps.size()));
        List<String> pkgs = new ArrayList<>();
        for (AppEntity.ProcessInfoWrapper app : apps) {
            pkgs.add(app.processInfo.getPackageName());
        }
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new BatteryScanAdapter(this, pkgs));
    }

    @Override
    protected void onAppsStopped(List<AppEntity.ProcessInfoWrapper> stopped) {
        // The minutes are split for the result page, e.g. 331 becomes 5 hours and 31 minutes.
        int minutes = savedMinutes(stopped.size(), level);
        Intent extras = new Intent();
        extras.putExtra(Constant.ProcessKey.Battery.SaveTimeHour, minutes / 60);
        extras.putExtra(Constant.ProcessKey.Battery.SaveTimeMinute, minutes % 60);
        openResult(AppEntity.ProcessType.BATTERY, extras);
    }

    /**
     * The battery time the stopped apps would have taken from what is left.
     */
    static int savedMinutes(int stoppedApps, int level) {
        // Integer division truncates at each step. With level 50 and 3 apps: 1440 * 50 / 100 =
        // 720, the share is 3 * 2 = 6, and 720 * 6 / 100 = 43. The share stops growing at 100%
        // from 50 apps up.
        return FULL_BATTERY_MINUTES * level / 100 * Math.min(100, stoppedApps * APP_SHARE_PERCENT) / 100;
    }
}
