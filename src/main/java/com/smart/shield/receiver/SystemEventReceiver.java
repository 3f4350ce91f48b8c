/*
 * Sorts each system broadcast by its action and passes it on by starting a service with the
 * event's details. Nothing is kept between broadcasts, so each onReceive call stands alone.
 */
package com.smart.shield.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.smart.shield.constant.Constant;
import com.smart.shield.service.BackgroudWorkService;
import com.smart.shield.service.PhoneMonitorService;

import app.guide.NetworkUtil;

/**
 * Hands the system's broadcasts to the services: package events (1 installed, 2 updated, 3 removed)
 * to BackgroudWorkService, the unlocked screen and the unplugged charger to PhoneMonitorService,
 * a network coming up to BackgroudWorkService.
 */
public class SystemEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)
                || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
            // An app update also sends ACTION_PACKAGE_ADDED with EXTRA_REPLACING set, so skipping
            // that ADDED keeps one update from being reported twice; a missing data URI leaves no
            // package name to report.
            if (intent.getData() == null || Intent.ACTION_PACKAGE_ADDED.equals(action)
                    && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            // Example: ACTION_PACKAGE_REPLACED gives 2, and FULLY_REMOVED fails both tests and
            // gives 3.
            int event = Intent.ACTION_PACKAGE_ADDED.equals(action) ? 1 : Intent.ACTION_PACKAGE_REPLACED.equals(action) ? 2 : 3;
            // The package name is the scheme-specific part of the broadcast's package: URI.
            BackgroudWorkService.startAppChangeEvent(context, event, intent.getData().getSchemeSpecificPart());
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            PhoneMonitorService.start(context, action, null);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            PhoneMonitorService.start(context, Constant.IntentAction.INTENT_TYPE_ALL_MONITOR, null);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkUtil.isConnected(context)) {
            BackgroudWorkService.startWithAction(context, "com.smart.shield.service.action.ACTION_NET_CONNECTED");
        }
    }
}
