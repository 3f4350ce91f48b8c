/*
 * Runs phone-monitor work on an IntentService worker thread and moves window and alert work onto a
 * main-looper Handler. The all-monitor action reads the current monitor type and hides the
 * monitor. Unless the type is NONE, it then replaces any existing monitor window on the main
 * thread and records the launch time, type and current monitor config in MonitorManager. A
 * power-disconnect action shows alert type 4 when the charge monitor is enabled and the battery is
 * below 100. The static start method builds the intent that triggers this work.
 */
package com.smart.shield.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.smart.shield.mgr.MonitorManager;

import org.dragonboy.alog.ALog;

import app.guide.AlertHelper;
import app.guide.AppConfigManager;
import app.guide.AppContextHolder;
import app.guide.MonitorLauncher;

public class PhoneMonitorService extends IntentService {
    // 用于和主线程交互的Handler
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           switch (msg.what)
            {
                case 0:
                    break;
                case 1:
                break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public PhoneMonitorService() {
        super("PhoneMonitorService");
    }

    /**
     * Lets a caller choose the worker thread's name.
     */
    public PhoneMonitorService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        if ("com.smart.shield.INTNT_TYPE_ALL_MONITOR".equalsIgnoreCase(action)) {


            final MonitorManager.MonitorType monitorType = MonitorManager.getInstance().getMonitorType(this);
            // The hide runs on the worker thread before the type check, so it happens even when
            // the type is NONE and nothing is launched.
            MonitorLauncher.hideMonitor(this,false);
            if (monitorType != MonitorManager.MonitorType.NONE) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An old monitor is removed only when both its view and window are set, so
                        // launch never stacks a second one on top.
                        if (MonitorLauncher.monitorView != null&& MonitorLauncher.monitorWindow!=null) {
                            MonitorLauncher.removeMonitor();
                        }
                        MonitorLauncher.launch(getApplicationContext(), monitorType);

                        // The time, type and config are recorded only after the launch call,
                        // inside the posted Runnable.
                        MonitorManager.getInstance().setLastMonitorTime(System.currentTimeMillis());
                        MonitorManager.getInstance().setLastMonitorType(monitorType);
                        MonitorManager.getInstance().setMonitorConfig(AppConfigManager.getConfig(getApplicationContext()).getAllMonitorConfig());
                    }
                });

            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equalsIgnoreCase(action))
        {

            boolean enabled = AppConfigManager.getConfig(this).getPhoneMonitorChargeConfig().isEnable();
            if (enabled)
            {
                // A level of exactly 100 only logs and shows no alert, and any lower level posts
                // the alert to the main thread.
                if (AppContextHolder.getBatteryInfo().getLevel()<100)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertHelper.showAlert(PhoneMonitorService.this,4,null,null,null);
                        }
                    });
                }
                else
                {
                    ALog.d("GifHeaderParser", 4, "电量=100");
                }

            }
            else
            {
                ALog.d("GifHeaderParser", 4, "charge-----开关关闭！");
            }

        }
    }

    /**
     * An empty action or key is left off the intent, and an intent with no action returns early in
     * onHandleIntent.
     */
    public static void start(Context context, String action, String key) {
        Intent intent = new Intent(context, PhoneMonitorService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("monitor_intent_key", key);
        }
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
