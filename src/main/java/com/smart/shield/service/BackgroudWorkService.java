/*
 * Runs the app's background work on the IntentService worker thread: static starters build
 * explicit intents carrying an action and extras, and onHandleIntent sends each action to a
 * handler. Those handlers toggle the logo, show or cancel the persistent notification, schedule
 * five configuration tasks, compare stored and loaded nav-config versions, and react to package
 * events. A package event either looks up residual junk for the package or scans files for an apk
 * with the same package name. File-scan matches are shown through a Handler created on the main
 * thread, while residual-junk alerts are shown straight from the worker thread.
 */
package com.smart.shield.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.smart.shield.MyApp;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.FileScanHelper;

import java.io.File;
import java.util.List;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.jsonbean.NavConfigBean;

import org.dragonboy.alog.ALog;

import app.guide.AlertHelper;
import app.guide.AssetManager;
import app.guide.ConfigFileUtils;
import app.guide.ConfigUpdater;
import app.guide.JunkInfo;
import app.guide.JunkUtils;
import app.guide.PushDispatcher;
import app.guide.ScanState;

public class BackgroudWorkService extends IntentService {
    /**
     * Values travel between the starters and handleBroadcastNotify as their ordinal, so reordering
     * the constants changes which int selects which handler.
     */
    public enum BroadcastNotifyType {
        APP_CONFIG_CHANGE,APP_CONF_FILE_CONFIG_CHANGE,APP_CONF_FILE_CHANGE
    }

    /**
     * Packs the type's ordinal under the same string that is used as the action, and
     * onHandleIntent reads it back with that key. For example, APP_CONF_FILE_CONFIG_CHANGE is sent
     * as 1 and leads to updateConfFile.
     */
    public static void startBroadcastNotify(Context context, BroadcastNotifyType type) {
        Intent intent = new Intent(context, BackgroudWorkService.class);
        intent.setAction("com.smart.shield.service.action.ACTION_BROAD_NOTIFICATION");
        intent.putExtra("com.smart.shield.service.action.ACTION_BROAD_NOTIFICATION", type.ordinal());
        context.startService(intent);
    }

    /**
     * The event code and package name go in as two extras, and onHandleIntent reads them back with
     * -1 and null as defaults.
     */
    public static void startAppChangeEvent(Context context, int event, String pkgName) {
        Intent intent = new Intent(context, BackgroudWorkService.class);
        intent.setAction("com.smart.shield.service.action.ACTION_APP_CHANGE");
        intent.putExtra("com.smart.shield.service.action.ACTION_APP_CHANGE", event);
        intent.putExtra("com.smart.shield.service.action.ACTION_APP_CHANGE_PKGNAME", pkgName);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null context or an empty action sends nothing, so callers get no error for bad input.
     */
    public static void startWithAction(Context context, String action) {
        if (context != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent(context, BackgroudWorkService.class);
            intent.setAction(action);
            context.startService(intent);
        }
    }

    public BackgroudWorkService() {
        super("BackgroudWorkService");

    }

    /**
     * IntentService delivers intents here one at a time on a single worker thread, so one slow
     * file scan delays every intent queued after it. Most actions are matched ignoring case, but
     * ACTION_NET_CONNECTED must match exactly.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        if ("com.smart.shield.INTNT_TYPE_OPEN_CLOSE_LOGO".equalsIgnoreCase(action)) {
            JunkUtils.toggleLogo(this);

        } else if ("com.smart.shield.service.action.ACTION_FLASH_LIGHT".equalsIgnoreCase(action)) {

            JunkUtils.showPersistNotification(MyApp.getContext(), JunkUtils.isPersistRed());

        } else if (action.equalsIgnoreCase("com.smart.shield.service.action.ACTION_APP_START")) {
            scheduleTasks();
        } else if (action.equalsIgnoreCase("com.smart.shield.service.action.ACTION_BROAD_NOTIFICATION")) {
            // A missing extra gives -1, which handleBroadcastNotify rejects in its range check.
            handleBroadcastNotify(intent.getIntExtra("com.smart.shield.service.action.ACTION_BROAD_NOTIFICATION",-1));
        } else if ("com.smart.shield.service.action.ACTION_NET_CONNECTED".equals(action)) {
            onNetConnected();
        } else if ("com.smart.shield.service.action.ACTION_APP_CHANGE".equalsIgnoreCase(action)) {
            int event = intent.getIntExtra("com.smart.shield.service.action.ACTION_APP_CHANGE", -1);
            String pkgname = intent.getStringExtra("com.smart.shield.service.action.ACTION_APP_CHANGE_PKGNAME");
            // Only event 3 takes the residual-junk path. Every other value, including -1 from a
            // missing extra, goes to the apk scan, and event 1 also notifies PushDispatcher first.
            if (event == 3) {
                cleanResidualJunks(pkgname, event);
            } else {
                if (event == 1) {
                    // A new app: a virus or a risky app gets its push.
                    PushDispatcher.getInstance(this).onPackageInstalled(pkgname);
                }
                scanForPackage(pkgname, event);
            }
        }
    }

    private void handleBroadcastNotify(int index) {

        // Guards the values()[index] lookup below against -1 and stale or foreign ordinals, which
        // would otherwise throw ArrayIndexOutOfBoundsException.
        if (index<0|| index >=BroadcastNotifyType.values().length)
        {
            return;
        }
        BroadcastNotifyType type = BroadcastNotifyType.values()[index];
        switch (type) {
            case APP_CONFIG_CHANGE:
                togglePersistNotify();
                break;
            case APP_CONF_FILE_CONFIG_CHANGE:
                updateConfFile();
                break;
        }
    }

    /**
     * Applies the loaded nav config only when its version is newer than the stored APP_CONF_FILE
     * version, so the same or an older file triggers no update.
     */
    private void updateConfFile()
    {
        NavConfigBean newConfBean= ConfigFileUtils.loadNavConfig(this);

        AppEntity.ResourceVersion storedVersion= AssetManager.getInstance().getVersionStore().getVersion(LibConstants.ResourceType.APP_CONF_FILE,false);

        // With no stored version the baseline is 0, so any positive version updates. A stored 3
        // against a loaded 4 updates, while 4 against 4 does nothing.
        int oldVersion = storedVersion !=null?storedVersion.version:0;
        if (oldVersion < newConfBean.getVersion())
        {
            ConfigUpdater.update(this,newConfBean,LibConstants.ResourceType.APP_CONF_FILE);
        }
    }

    /**
     * The enabled flag from PushDispatcher decides whether the persistent notification is
     * cancelled or shown again, and onAppConfigChanged runs in both branches.
     */
    private void togglePersistNotify() {

        if (!PushDispatcher.isPersistNotifyEnabled(this)) {
            PushDispatcher.cancelPersistNotify(MyApp.getContext());
            ALog.d("BackgroudWorkService", 4, "cancel persist nt");
        } else {
            JunkUtils.showPersistNotification(MyApp.getContext(), JunkUtils.isPersistRed());
            ALog.d("BackgroudWorkService", 4, "reopen persist nt");
        }

        MyApp.getInstance().onAppConfigChanged();
    }



    private void onNetConnected() {
        ALog.d("BackgroudWorkService", 2, "onNetConnected");
        AssetManager.getInstance().getTaskScheduler().schedule(this, AppEntity.TaskType.NET_CONNETED);
    }

    /**
     * Hands five task types to the shared task scheduler in a fixed order, and it decides whether
     * and when each one runs.
     */
    public void scheduleTasks() {
        AssetManager.getInstance().getTaskScheduler().schedule(this, AppEntity.TaskType.APP_CONFIG);
        AssetManager.getInstance().getTaskScheduler().schedule(this, AppEntity.TaskType.APP_CONF_FILE);
        AssetManager.getInstance().getTaskScheduler().schedule(this, AppEntity.TaskType.UPDATE_CONFIG);
        AssetManager.getInstance().getTaskScheduler().schedule(this, AppEntity.TaskType.AD_CONFIG);
        AssetManager.getInstance().getTaskScheduler().schedule(this, AppEntity.TaskType.PUSH_CONFIG);
    }

    /**
     * 查找包的残留文件并提示
     *
     * @param pkgName
     */
    private void cleanResidualJunks(final String pkgName, final int event) {
        // A null or empty result only logs; one alert, listing every entry, is shown when an entry
        // has a non-empty path.
        List<JunkInfo> residualJunks = ScanState.getInstance().findResidualJunks(pkgName, this);
        if (residualJunks != null && residualJunks.size() != 0) {
            for (JunkInfo junkInfo : residualJunks) {
                if (!TextUtils.isEmpty(junkInfo.getPath())) {
              AlertHelper.showAlert(this, event, pkgName, "", residualJunks);
                    ALog.d("BackgroudWorkService", 4, "junkInfo.getPath()!=null");
                    break;

                }

            }
        } else {
            ALog.d("BackgroudWorkService", 4, "can not find residualJunks!");
        }
    }

    /**
     * 扫描与包名对应的apk文件
     *
     * @param pkgname
     */
    private void scanForPackage(final String pkgname, final int event) {
        // Each file the helper visits is passed to isFindFileThenContinue, whose return value
        // tells the traversal whether to go on.
        FileScanHelper.getInstance().traverse(new FileScanHelper.IRecursiveTraverser() {

            @Override
            public boolean isFindFileThenContinue(final File file) {
                ALog.d("BackgroudWorkService", 4, "start_find_apk!!!");
                final String apkPkgName = FileScanHelper.getPackageName(file);
                ALog.e("BackgroudWorkService", 4, "pkgName" + file.getPath());
                // Matching ignores case, so "com.a.b" matches an apk that reports "COM.A.B". A
                // pkgname sent as null would throw here.
                if (pkgname.equalsIgnoreCase(apkPkgName)) {
                    ALog.d("BackgroudWorkService", 4, "find file:" + file.getPath());
                    // The alert is posted to the field Handler, which was built on the main thread
                    // when Android constructed the service, so showAlert runs there and not on the
                    // worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertHelper.showAlert(BackgroudWorkService.this, event, pkgname, file.getPath(), null);
                        }
                    });
                    // Returning false stops the traversal after the first matching apk, so at most
                    // one alert is posted per scan.
                    return false;
                } else {
                    ALog.d("BackgroudWorkService", 4, "not find file:");
                    return true;
                }
            }

            @Override
            public void onScanEnd() {

            }

            @Override
            public void leftOutTimeUnscanned(List<File> unScanedDir) {

            }

            @Override
            public long executeMaxTime() {
                // This limit is handed to the helper as it stands.
                return 10000000;
            }

        });

    }

    // 用于和主线程交互的Handler
    private Handler handler = new Handler() {
        // Messages are never sent to this Handler; it is used only to post Runnables to the main
        // thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

}
