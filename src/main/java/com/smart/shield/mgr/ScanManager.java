/*
 * Runs a one-tap scan in three stages (installed apps judged against a signature black list,
 * browser history and clipboard, then storage junk with its installer APKs) and keeps the latest
 * findings for the result pages. Each scan is a ScanRun that works on a TaskRunner thread and
 * posts its results to the main thread. Progress goes through SdScanProgressController, and a
 * stage's callbacks fire only once its data is in and the reported percent has reached its end.
 * The singleton's fields hold the findings between scans, and PrefStore keeps the level, counters,
 * times and push switches. Call resetScanData before startScan; setCanceled(true) ends a run.
 */
package com.smart.shield.mgr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.guide.PushDispatcher;
import com.smart.shield.AvlConstants;
import com.smart.shield.Iface.IProcessChange;
import com.smart.shield.Iface.IStageChange;
import com.smart.shield.Iface.JunkCallBack;
import com.smart.shield.MyApp;
import com.smart.shield.SdScanProgressController;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.info.AppDbEntity;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.entity.info.BrowsInfo;
import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;
import com.smart.shield.event.ScanResultEvent;
import com.smart.shield.model.db.dao.AppInfoDao;
import com.smart.shield.model.db.dao.BlackAppDao;
import com.smart.shield.model.db.dao.WhiteAppDao;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.guide.CpuUtils;
import app.guide.EventManager;
import app.guide.FileUtils;
import app.guide.JunkInfo;
import app.guide.PrefStore;
import app.guide.ScanState;
import app.guide.TaskRunner;

/**
 * The one-tap scan (viruses, then privacy, then junk) with its last results, and the stored
 * scan settings: the last result's level and problem count, the prompt and active times and the
 * push switches.
 */
public class ScanManager {

    /**
     * PrefStore keys. The level is stored as a SecurityLevel name and the counts as longs.
     */
    private static final String KEY_LEVEL = "SCAN_SECURITY_LEVEL";
    private static final String KEY_PROBLEMS = "SCAN_PROBLEM_COUNT";
    private static final String KEY_LAST_SCAN_TIME = "LAST_SCAN_TIME";
    private static final String KEY_PROMPT_TIME = "LAST_PROMPT_TIME";
    private static final String KEY_ACTIVE_TIME = "LAST_ACTIVE_TIME";
    private static final String KEY_SCANNED_FILES = "SCANNED_FILE_COUNT";
    private static final String KEY_SCAN_COUNT = "SCAN_COUNT";
    private static final String KEY_PUSH_RISK = "PUSH_RISK_ON";
    private static final String KEY_PUSH_PRIVATE_CLEAN = "PUSH_PRIVATE_CLEAN_ON";
    private static final String KEY_PUSH_JUNK = "PUSH_JUNK_ON";
    private static final String KEY_PUSH_MEMORY = "PUSH_MEMORY_ON";
    private static final String KEY_PUSH_LOW_POWER = "PUSH_LOW_POWER_ON";

    /**
     * Created lazily under the class lock in getInstance, so only one instance exists for the
     * whole process.
     */
    private static ScanManager sInstance;

    /**
     * Every result and callback from a scan is posted through this main-looper handler, so the
     * findings fields are only written on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the worker thread reads it through alive() while the main thread sets it.
     */
    private volatile boolean canceled = false;
    /**
     * Set when a scan is cancelled or when the storage walk reaches JUNK_MAX_TIME; cleared only
     * when a new run actually starts.
     */
    private boolean interrupted = false;

    /**
     * Keyed by the app's MD5, or by package name when there is none (see key). Each scan assigns
     * new maps, so a map from a getter is not changed by later scans.
     */
    private Map<String, AppInfo> virusApps = new HashMap<>();
    private Map<String, AppInfo> riskApps = new HashMap<>();
    /**
     * Viruses found among the installer APKs on storage, counted on top of virusApps for the level
     * and the result page.
     */
    private int extraVirusCount = 0;
    private List<BrowsInfo> browserHistory = new ArrayList<>();
    private List<String> searchHistory = new ArrayList<>();
    private int clipboardCount = 0;
    private long garbageSize = 0;

    public static synchronized ScanManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScanManager();
        }
        return sInstance;
    }

    private PrefStore store() {
        return PrefStore.getInstance();
    }

    // ---- the scan ----

    /**
     * Runs the scan stages and calls back on the main thread in the order the home shows them:
     * viruses, privacy, junk. The work runs on a worker thread; the progress goes through
     * SdScanProgressController, every whole percent up to 100 is reported, and each stage's result
     * comes when the progress reaches the stage's end, the junk result last, at 100. After
     * setCanceled(true) nothing more is called back or stored.
     */
    public void startScan(final IStageChange callback) {
        // Only one run may report at a time; the old run is stopped, and its queued main-thread
        // work is dropped because alive() fails.
        if (currentRun != null) {
            currentRun.stop();
        }
        // A stop between resetScanData and here (during the home's entry animation) stands.
        if (canceled) {
            // Nothing starts, but the result page sees an interrupted scan; canceled stays set
            // until resetScanData.
            interrupted = true;
            return;
        }
        interrupted = false;
        currentRun = new ScanRun(MyApp.getContext(), callback);
        currentRun.start();
    }

    /**
     * The progress at which each stage's result is shown.
     */
    private static final int VIRUS_END = 40;
    /**
     * The virus stage fills 0–40, privacy jumps to 55, and the junk stage's result waits for 100.
     */
    private static final int PRIVACY_END = 55;
    /**
     * Longest walk of the storage for junk, in ms; a walk cut short marks the scan interrupted.
     */
    private static final long JUNK_MAX_TIME = 60 * 1000;

    private static final Uri BROWSER_BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    private static final Uri BROWSER_SEARCHES_URI = Uri.parse("content://browser/searches");
    /**
     * Column names of android.provider.Browser.BookmarkColumns and SearchColumns.
     */
    private static final String BOOKMARK_URL = "url";
    private static final String BOOKMARK_BOOKMARK = "bookmark";
    private static final String BOOKMARK_DATE = "date";
    private static final String SEARCH_SEARCH = "search";
    private static final String SEARCH_DATE = "date";

    /**
     * The run now reporting, or null. It is cleared when the junk stage is shown or on cancel, and
     * a run whose reference is gone reports nothing more.
     */
    private ScanRun currentRun;
    /**
     * Apps the user marked ignored that would otherwise be a virus or a risk; they stay out of
     * virusApps and riskApps.
     */
    private int ignoredVirusCount = 0;
    private int ignoredRiskCount = 0;
    private List<JunkInfo> junks = new ArrayList<>();
    /**
     * Set to the number of apps checked, then increased by the number of storage files walked in
     * the junk stage.
     */
    private int scanFileCount = 0;

    /**
     * One scan: the work on a worker thread, the results and callbacks on the main thread.
     */
    private class ScanRun implements IProcessChange, Runnable {
        private final Context context;
        private final IStageChange callback;
        /**
         * The controller calls onProcessChange on this run with its progress out of the total set
         * in start.
         */
        private final SdScanProgressController progress = new SdScanProgressController(this);
        private volatile boolean stopped;
        /**
         * Kept so stop() can cancel a walk already under way; it stays null until the junk stage
         * begins.
         */
        private FileScanHelper.JunkScan junkScan;
        /**
         * Starts at -1 so that percent 0 is the first one reported.
         */
        private int reported = -1;
        /**
         * How many stages have their results stored (set on the main thread), against stagesShown,
         * how many have been called back.
         */
        private int stagesDone = 0;
        private int stagesShown = 0;

        ScanRun(Context context, IStageChange callback) {
            this.context = context;
            this.callback = callback;
        }

        void start() {
            // STAET is the constant's name as it stands; both stage changes are sent before any
            // work is queued.
            callback.onStageChange(IStageChange.StageType.STAET);
            callback.onStageChange(IStageChange.StageType.START_VIRUSES);
            progress.startWithTotal(100);
            TaskRunner.execute(this);
        }

        void stop() {
            stopped = true;
            // Stopping the controller and cancelling the walk both happen before the run is
            // unreferenced, so no more progress arrives and the worker leaves traverse early.
            progress.stopProgress(true);
            // Read once into a local because the worker thread assigns the field.
            FileScanHelper.JunkScan scan = junkScan;
            if (scan != null) {
                scan.cancel();
            }
        }

        private boolean alive() {
            // False once this run is stopped, once any scan is cancelled, or once a newer run
            // replaces it; the worker checks it between steps and every main-thread post checks it
            // again.
            return !stopped && !canceled && currentRun == this;
        }

        private void onMain(final Runnable runnable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the post runs rather than when it is queued, so work queued
                    // just before a stop is dropped.
                    if (alive()) {
                        runnable.run();
                    }
                }
            });
        }

        private void setDone(final int percent) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    // Moves the controller to percent of 100 on the main thread, where the
                    // controller runs.
                    progress.initProcessing(percent, 100);
                }
            });
        }

        @Override
        public void run() {
            // The stages run in sequence on this thread; a stop between them skips the rest, and
            // the later stages' fields keep the values resetScanData gave them.
            scanApps();
            if (!alive()) {
                return;
            }
            scanPrivacy();
            if (!alive()) {
                return;
            }
            scanJunks();
        }

        private void scanApps() {
            // The database is prepared before any black-list or app-status query of this stage.
            VirusDataManager.prepareDatabase(context);
            AppInfoDao appInfoDao = AppInfoDao.getInstance(context);
            appInfoDao.init();
            List<AppInfo> apps = loadInstalledApps(context);
            // LinkedHashMap keeps the order of the installed-package list; two apps with the same
            // MD5 collapse into one entry.
            final Map<String, AppInfo> virus = new LinkedHashMap<>();
            final Map<String, AppInfo> risk = new LinkedHashMap<>();
            int ignored = 0;
            int ignoredRisk = 0;
            // One batch query for all signatures, instead of one query per app.
            Map<String, List<VirusEntity.BlackDbEntity>> black = queryBlackList(apps);
            // alive() is checked per app, so a stop leaves the loop after the current app.
            for (int i = 0; i < apps.size() && alive(); i++) {
                final AppInfo app = apps.get(i);
                app.setAppMd5(FileUtils.getFileMd5(app.getFilePath()));
                judge(app, black);
                // The stored row is looked up by package, version code and file type, so an ignore
                // set through ignoreApp holds only for that version; the row is then written back
                // with the new status.
                AppDbEntity stored = appInfoDao.getAppDbEntity(app.getPackageName(), app.getAppVersionCode(),
                        app.getFileType());
                if (stored != null) {
                    app.setCheckStatus(stored.getCheckStatus());
                }
                appInfoDao.updateItemStatusAndType(app);
                // Ignored apps are only counted, by their status, and never listed or pushed.
                if (app.getCheckStatus() == AvlConstants.CHECK_STATUS_IGNORED) {
                    ignored += app.getStatus() == AvlConstants.STATUS_VIRUS ? 1 : 0;
                    ignoredRisk += app.getStatus() == AvlConstants.STATUS_RISK ? 1 : 0;
                } else if (app.getStatus() == AvlConstants.STATUS_VIRUS) {
                    virus.put(key(app), app);
                } else if (app.getStatus() == AvlConstants.STATUS_RISK) {
                    risk.put(key(app), app);
                    // A push goes out for each risky app that isn't ignored; viruses raise no push
                    // here.
                    PushDispatcher.getInstance(context).notifyRiskFound(app.getPackageName());
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.scanSingleIng(app.getAppName(), app.getPackageName(), app.getAppMd5());
                    }
                });
                // Multiplying before dividing keeps integer steps: with 8 apps the first app gives
                // 40*1/8 = 5 and the last 40*8/8 = 40. An empty list skips the loop, so there is
                // no division by zero.
                setDone(VIRUS_END * (i + 1) / apps.size());
            }
            final int ignoredVirus = ignored;
            final int ignoredRisks = ignoredRisk;
            final int appCount = apps.size();
            // All of the stage's results are assigned in one main-thread block, so the callbacks
            // in showStages never see some of them updated and others not.
            onMain(new Runnable() {
                @Override
                public void run() {
                    virusApps = virus;
                    riskApps = risk;
                    ignoredVirusCount = ignoredVirus;
                    ignoredRiskCount = ignoredRisks;
                    scanFileCount = appCount;
                    stagesDone = 1;
                    // Sets the controller to the stage's end even when no app was checked.
                    progress.initProcessing(VIRUS_END, 100);
                }
            });
        }

        private void scanPrivacy() {
            final List<BrowsInfo> history = new ArrayList<>();
            // Rows with bookmark=0 are visited pages, not saved bookmarks; each list comes newest
            // first.
            for (String url : queryBrowser(context, BROWSER_BOOKMARKS_URI, BOOKMARK_URL,
                    BOOKMARK_BOOKMARK + "=0", BOOKMARK_DATE)) {
                history.add(new BrowsInfo(url));
            }
            final List<String> searches = queryBrowser(context, BROWSER_SEARCHES_URI, SEARCH_SEARCH, null, SEARCH_DATE);
            onMain(new Runnable() {
                @Override
                public void run() {
                    browserHistory = history;
                    searchHistory = searches;
                    // The clipboard is read only here, as part of the stage's main-thread block;
                    // only the item count is kept, never the contents.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    clipboardCount = clip == null ? 0 : clip.getItemCount();
                    stagesDone = 2;
                    progress.initProcessing(PRIVACY_END, 100);
                }
            });
        }

        private void scanJunks() {
            // Assigned before the alive check: a stop() before this line is caught by the check,
            // and one after it finds the scan and cancels it.
            junkScan = new FileScanHelper.JunkScan(context, JUNK_MAX_TIME);
            if (!alive()) {
                return;
            }
            // Blocks until the walk ends, is cancelled, or reaches JUNK_MAX_TIME.
            FileScanHelper.getInstance().traverse(junkScan);
            final List<JunkInfo> found = junkScan.getJunks();
            final long size = junkScan.getTotalSize();
            final int files = junkScan.getFileCount();
            final boolean timedOut = junkScan.isTimedOut();
            // Only the APKs' virus count is kept; risky APKs don't count toward the level.
            List<AppInfo> apks = loadApks(context, found);
            Map<String, List<VirusEntity.BlackDbEntity>> black = queryBlackList(apks);
            int viruses = 0;
            for (AppInfo apk : apks) {
                judge(apk, black);
                viruses += apk.getStatus() == AvlConstants.STATUS_VIRUS ? 1 : 0;
            }
            final int apkViruses = viruses;
            onMain(new Runnable() {
                @Override
                public void run() {
                    junks = found;
                    garbageSize = size;
                    extraVirusCount = apkViruses;
                    // Adds the files walked to the number of apps already stored by the virus
                    // stage.
                    scanFileCount += files;
                    interrupted = timedOut;
                    stagesDone = 3;
                    // Ends the controller's run with false, where stop() passes true.
                    progress.stopProgress(false);
                }
            });
        }

        /**
         * Passes on every whole percent the controller reaches, and shows each finished stage
         * once the progress reaches its end.
         */
        @Override
        public void onProcessChange(float process) {
            // A jump of the controller is reported one percent at a time: from 3 to 7.6, percents
            // 4, 5, 6 and 7 go out, and showStages is checked after each.
            while (alive() && reported < (int) process) {
                reported++;
                callback.onProcessing(reported);
                showStages();
            }
        }

        /**
         * Shows at most one stage per reported percent and only in order; each stage needs both
         * its stored data (stagesDone) and the progress at its end.
         */
        private void showStages() {
            if (stagesShown == 0 && stagesDone >= 1 && reported >= VIRUS_END) {
                stagesShown = 1;
                callback.onFindVirus(virusApps, riskApps, scanFileCount);
                callback.onCheckRealTimeProtection();
            } else if (stagesShown == 1 && stagesDone >= 2 && reported >= PRIVACY_END) {
                stagesShown = 2;
                callback.onFindPrivate(getPrivateItemCount());
                callback.onStageChange(IStageChange.StageType.SCAN_SDCARD);
            } else if (stagesShown == 2 && stagesDone >= 3 && reported >= 100) {
                stagesShown = 3;
                // Cleared first, so alive() fails for this run from here on and a later startScan
                // has no run to stop.
                currentRun = null;
                ScanState.getInstance().onJunkScanFinished(junks);
                // Both counters add up across scans; getScannedFileCount reads the total before
                // this scan is added.
                store().putLong(KEY_SCANNED_FILES, getScannedFileCount() + scanFileCount);
                store().putLong(KEY_SCAN_COUNT, store().getLong(KEY_SCAN_COUNT, 0) + 1);
                // The previous level must be read before saveScanResult overwrites it. With no
                // level stored yet, SAFETY is used as the old level.
                SecurityLevel old = SecurityLevel.valueOf(getSecurityLevelName().isEmpty()
                        ? SecurityLevel.SAFETY.name() : getSecurityLevelName());
                saveScanResult();
                callback.onSecurityLevelChange(old, SecurityLevel.valueOf(getSecurityLevelName()));
                callback.onFindGarbage(garbageSize);
                EventManager.getInstance().post(new ScanResultEvent.HandleDatas());
            }
        }
    }

    /**
     * The installed apps to judge: those that are not system apps and that the white list
     * doesn't trust.
     */
    private static List<AppInfo> loadInstalledApps(Context context) {
        // GET_SIGNATURES is needed because toAppInfo derives the signature from the package's
        // certificates.
        PackageManager pm = context.getPackageManager();
        WhiteAppDao whiteAppDao = new WhiteAppDao(context);
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo pkg : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            // Bit test on the application flags: packages with FLAG_SYSTEM set are skipped, as are
            // those the white list trusts.
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !whiteAppDao.isSecurity(pkg.packageName)) {
                apps.add(toAppInfo(pm, pkg, AvlConstants.FILE_TYPE_INSTALLED, pkg.applicationInfo.sourceDir));
            }
        }
        return apps;
    }

    /**
     * The installer APK files among the junk found, as apps.
     */
    private static List<AppInfo> loadApks(Context context, List<JunkInfo> junks) {
        List<AppInfo> apks = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (JunkInfo junk : junks) {
            if (junk.getType() == JunkInfo.TYPE_APK) {
                // getPackageArchiveInfo answers null for a file it cannot parse, and such files
                // are skipped.
                PackageInfo pkg = pm.getPackageArchiveInfo(junk.getPath(), PackageManager.GET_SIGNATURES);
                if (pkg != null) {
                    apks.add(toAppInfo(pm, pkg, AvlConstants.FILE_TYPE_APK, junk.getPath()));
                }
            }
        }
        return apks;
    }

    private static String key(AppInfo app) {
        // Falls back to the package name when the MD5 is null, so the app still gets a map entry.
        return app.getAppMd5() != null ? app.getAppMd5() : app.getPackageName();
    }

    private static AppInfo toAppInfo(PackageManager pm, PackageInfo pkg, int fileType, String path) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg.packageName);
        // Without an applicationInfo, the package name is used as the label.
        info.setAppName(pkg.applicationInfo == null ? pkg.packageName
                : String.valueOf(pm.getApplicationLabel(pkg.applicationInfo)));
        info.setAppVersionCode(pkg.versionCode);
        info.setFileType(fileType);
        info.setFilePath(path);
        if (pkg.signatures != null && pkg.signatures.length > 0) {
            try {
                // The signature is the hex MD5 of the first signing certificate only; apps without
                // certificates keep no signature and are then judged safe.
                info.setSign(FileUtils.toHex(MessageDigest.getInstance("MD5").digest(pkg.signatures[0].toByteArray())));
            } catch (NoSuchAlgorithmException e) {
                // MD5 is a digest every Java platform must provide, so this is not expected to
                // happen; it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        return info;
    }

    /**
     * The black-list rows of the apps' signatures, by signature.
     */
    private Map<String, List<VirusEntity.BlackDbEntity>> queryBlackList(List<AppInfo> apps) {
        Map<String, List<VirusEntity.BlackDbEntity>> bySign = new HashMap<>();
        List<String> signs = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app.getSign() != null) {
                signs.add(app.getSign());
            }
        }
        // With no signatures there is nothing to look up, and the database is not queried.
        if (signs.isEmpty()) {
            return bySign;
        }
        // Rows are grouped by signature, because one signature can be listed under several
        // packages.
        for (VirusEntity.BlackDbEntity entity : new BlackAppDao(MyApp.getContext()).batchQuery(signs)) {
            List<VirusEntity.BlackDbEntity> list = bySign.get(entity.sign);
            if (list == null) {
                list = new ArrayList<>();
                bySign.put(entity.sign, list);
            }
            list.add(entity);
        }
        return bySign;
    }

    /**
     * A virus is an app whose package and signature are listed together; a risk is an app signed
     * with a listed signature under another package.
     */
    private static void judge(AppInfo app, Map<String, List<VirusEntity.BlackDbEntity>> black) {
        // Reset first, so an AppInfo judged before gets a fresh status. An app without a signature
        // finds no rows and stays safe.
        app.setStatus(AvlConstants.STATUS_SAFE);
        List<VirusEntity.BlackDbEntity> rows = black.get(app.getSign());
        if (rows == null) {
            return;
        }
        // Any row for the signature makes the app at least a risk. With a row of signature S for
        // package com.a, com.a signed with S is a virus and com.b signed with S is a risk; if
        // several rows match, the last one's virus name stands.
        app.setStatus(AvlConstants.STATUS_RISK);
        for (VirusEntity.BlackDbEntity row : rows) {
            if (app.getPackageName().equals(row.pkg)) {
                app.setStatus(AvlConstants.STATUS_VIRUS);
                app.setVirusName(row.vname);
            }
        }
    }

    /**
     * One column of the browser's provider, newest first; empty when there is no browser
     * provider or it refuses.
     */
    private static List<String> queryBrowser(Context context, Uri uri, String column, String selection, String order) {
        List<String> values = new ArrayList<>();
        try {
            // Only the one column is asked for; order + " DESC" gives newest first.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, null,
                    order + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Stores the level and problem count of the finished scan: any virus is DANGER, any risky app
     * RISK, privacy items or junk OPTIMIZABLE, otherwise SAFETY.
     */
    private void saveScanResult() {
        // Viruses count both installed apps and APKs on storage. For example, 1 app virus, 1 APK
        // virus and 2 risky apps give DANGER with 4 problems, and 3 risky apps alone give RISK
        // with 3.
        int viruses = virusApps.size() + extraVirusCount;
        SecurityLevel level;
        int problems;
        if (viruses > 0) {
            level = SecurityLevel.DANGER;
            problems = viruses + riskApps.size();
        } else if (riskApps.size() > 0) {
            level = SecurityLevel.RISK;
            problems = riskApps.size();
        } else if (garbageSize > 0 || getPrivateItemCount() > 0) {
            level = SecurityLevel.OPTIMIZABLE;
            // Junk and privacy items lower the level but never count as problems.
            problems = 0;
        } else {
            level = SecurityLevel.SAFETY;
            problems = 0;
        }
        setSecurityLevel(level, problems);
    }

    /**
     * Clears the last scan's findings and its cancel, before a new scan.
     */
    public void resetScanData() {
        // Clearing the cancel here is what lets the next startScan run, unless setCanceled(true)
        // comes first.
        canceled = false;
        // New collections rather than clear(), so lists and maps already handed out through
        // getters keep their contents. interrupted and the current run are left as they are.
        virusApps = new HashMap<>();
        riskApps = new HashMap<>();
        extraVirusCount = 0;
        ignoredVirusCount = 0;
        ignoredRiskCount = 0;
        browserHistory = new ArrayList<>();
        searchHistory = new ArrayList<>();
        clipboardCount = 0;
        garbageSize = 0;
        junks = new ArrayList<>();
        scanFileCount = 0;
    }

    /**
     * Cancelling stops the running scan; it calls back no more and stores nothing.
     */
    public void setCanceled(boolean canceled) {
        // false only clears the flag and starts nothing.
        this.canceled = canceled;
        if (canceled) {
            // The run is stopped and unreferenced right away; its queued main-thread work then
            // fails alive() and is dropped.
            interrupted = true;
            if (currentRun != null) {
                currentRun.stop();
                currentRun = null;
            }
        }
    }

    /**
     * Whether the last scan was cancelled or its storage walk was cut short by the time limit.
     */
    public boolean isScanInterrupted() {
        return interrupted;
    }

    /**
     * Measures the junk on storage alone (the last scan's findings stay) and, on the main thread,
     * hands it to ScanState for the clean screen and reports its size.
     */
    public void scanJunk(final JunkCallBack callBack) {
        // Independent of the one-tap scan: it reads and writes no findings fields and doesn't
        // check canceled, so the callback always comes.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                FileScanHelper.JunkScan scan = new FileScanHelper.JunkScan(MyApp.getContext(), JUNK_MAX_TIME);
                FileScanHelper.getInstance().traverse(scan);
                final long size = scan.getTotalSize();
                final List<JunkInfo> found = scan.getJunks();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScanState.getInstance().onJunkScanFinished(found);
                        callBack.onFindJunk(size);
                    }
                });
            }
        });
    }

    /**
     * The last scan's findings for the result page.
     */
    public AppEntity.StatisticResult getStatisticResult() {
        AppEntity.StatisticResult result = new AppEntity.StatisticResult();
        result.uninstallVirusNum = virusApps.size() + extraVirusCount;
        result.ignoreVirusNum = ignoredVirusCount;
        result.ignoreRiskNum = ignoredRiskCount;
        // Read back from the stored counter, so this includes every finished scan.
        result.scanNum = (int) store().getLong(KEY_SCAN_COUNT, 0);
        result.uninstallRiskNum = riskApps.size();
        // Ignored apps and junk are not among the problems counted here.
        result.foundProblemNum = result.uninstallVirusNum + result.uninstallRiskNum;
        result.browserHistoryNum = browserHistory.size();
        result.searchHistoryNum = searchHistory.size();
        result.clipboard = clipboardCount;
        result.junkSize = garbageSize;
        result.foundJunkNum = junks.size();
        return result;
    }

    // ---- the last scan's findings ----

    public Map<String, AppInfo> getVirusApps() {
        return virusApps;
    }

    public int getExtraVirusCount() {
        return extraVirusCount;
    }

    public int getRiskCount() {
        return riskApps.size();
    }

    public List<BrowsInfo> getBrowserHistory() {
        return browserHistory;
    }

    public List<String> getSearchHistory() {
        return searchHistory;
    }

    /**
     * Deletes the visited pages and searches from the browser's history and forgets them.
     */
    public void clearBrowserHistory() {
        try {
            MyApp.getContext().getContentResolver().delete(BROWSER_BOOKMARKS_URI, BOOKMARK_BOOKMARK + "=0", null);
            MyApp.getContext().getContentResolver().delete(BROWSER_SEARCHES_URI, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        ignoreBrowserHistory();
    }

    /**
     * Leaves the browser's history as it is, but the last scan's result no longer counts it.
     */
    public void ignoreBrowserHistory() {
        browserHistory = new ArrayList<>();
        searchHistory = new ArrayList<>();
    }

    public int getClipboardCount() {
        return clipboardCount;
    }

    /**
     * The scan names no single private target; the private-clean push goes by the counts.
     */
    public String getPrivateTarget() {
        // Always returns an empty string.
        return "";
    }

    public int getPrivateItemCount() {
        // Counts the clipboard items as well, unlike getPrivateRecordCount, which counts browser
        // records only.
        return browserHistory.size() + searchHistory.size() + clipboardCount;
    }

    public int getPrivateRecordCount() {
        return browserHistory.size() + searchHistory.size();
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public long getScannedFileCount() {
        // Total across all finished scans, from the counter the junk stage increases.
        return store().getLong(KEY_SCANNED_FILES, 0);
    }

    // ---- temperatures ----

    public int getCpuTemperature() {
        return CpuUtils.getCpuTemperature();
    }

    /**
     * The temperature in the unit getTemperatureUnit names (Celsius).
     */
    public int getRealTemperature(int celsius) {
        // Returns its argument unchanged, since the unit is Celsius.
        return celsius;
    }

    public String getTemperatureUnit() {
        return "°C";
    }

    // ---- stored states ----

    public void setSecurityLevel(SecurityLevel level, int problemCount) {
        store().putString(KEY_LEVEL, level.name());
        // Stored as a long and read back by getProblemCount as an int.
        store().putLong(KEY_PROBLEMS, problemCount);
    }

    public String getSecurityLevelName() {
        return store().getString(KEY_LEVEL, "");
    }

    public int getProblemCount() {
        return (int) store().getLong(KEY_PROBLEMS, 0);
    }

    public long getLastScanTime() {
        return store().getLong(KEY_LAST_SCAN_TIME, 0);
    }

    public long getLastPromptTime() {
        return store().getLong(KEY_PROMPT_TIME, 0);
    }

    public void savePromptTime() {
        store().putLong(KEY_PROMPT_TIME, System.currentTimeMillis());
    }

    public long getLastActiveTime() {
        return store().getLong(KEY_ACTIVE_TIME, 0);
    }

    public void saveActiveTime() {
        store().putLong(KEY_ACTIVE_TIME, System.currentTimeMillis());
    }

    public long getPayOpenedTime() {
        // Reads a key kept in Constant's preferences; nothing here writes it.
        return store().getLong(Constant.AppPrefKey.APP_SCAN_PAY_TIME, 0);
    }

    // ---- push switches, on by default ----

    public boolean isRiskPushOn() {
        return store().getBoolean(KEY_PUSH_RISK, true);
    }

    public void setRiskPushOn(boolean on) {
        store().putBoolean(KEY_PUSH_RISK, on);
    }

    public boolean isPrivateCleanPushOn() {
        return store().getBoolean(KEY_PUSH_PRIVATE_CLEAN, true);
    }

    public void setPrivateCleanPushOn(boolean on) {
        store().putBoolean(KEY_PUSH_PRIVATE_CLEAN, on);
    }

    public boolean isJunkPushOn() {
        return store().getBoolean(KEY_PUSH_JUNK, true);
    }

    public void setJunkPushOn(boolean on) {
        store().putBoolean(KEY_PUSH_JUNK, on);
    }

    public boolean isMemoryPushOn() {
        return store().getBoolean(KEY_PUSH_MEMORY, true);
    }

    public void setMemoryPushOn(boolean on) {
        store().putBoolean(KEY_PUSH_MEMORY, on);
    }

    public boolean isLowPowerPushOn() {
        return store().getBoolean(KEY_PUSH_LOW_POWER, true);
    }

    public void setLowPowerPushOn(boolean on) {
        store().putBoolean(KEY_PUSH_LOW_POWER, on);
    }

    // ---- one installed app (push) ----

    /**
     * Judges one installed app against the virus database as the scan does:
     * AvlConstants.STATUS_SAFE, STATUS_VIRUS or STATUS_RISK (safe when white-listed or not
     * installed).
     */
    public int judgeInstalledPackage(Context context, String packageName) {
        VirusDataManager.prepareDatabase(context);
        // White-listed packages are safe without being looked up.
        if (new WhiteAppDao(context).isSecurity(packageName)) {
            return AvlConstants.STATUS_SAFE;
        }
        AppInfo app = judgeInstalledApp(context, packageName);
        // Only the status is answered; the ignore state the scan uses is not consulted here.
        return app == null ? AvlConstants.STATUS_SAFE : app.getStatus();
    }

    /**
     * The installed app judged against the virus database, or null when it is not installed.
     */
    private AppInfo judgeInstalledApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException here means the package is not installed, which is answered as
            // null.
            PackageInfo pkg = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            AppInfo app = toAppInfo(pm, pkg, AvlConstants.FILE_TYPE_INSTALLED, pkg.applicationInfo.sourceDir);
            // A one-app black-list query, so the app is judged the same way the scan judges it.
            judge(app, queryBlackList(Collections.singletonList(app)));
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- the deep scan and the apps the user ignores ----

    /**
     * The deep scan, on the caller's thread: the installed apps the white list doesn't trust and
     * every installer APK on storage, judged against the virus database. Answers the viruses and
     * the risky ones.
     */
    public List<AppInfo> deepScan(Context context) {
        // Blocks the caller for the whole storage walk, up to JUNK_MAX_TIME, and cannot be stopped
        // through setCanceled.
        VirusDataManager.prepareDatabase(context);
        List<AppInfo> apps = loadInstalledApps(context);
        FileScanHelper.JunkScan scan = new FileScanHelper.JunkScan(context, JUNK_MAX_TIME);
        FileScanHelper.getInstance().traverse(scan);
        // The installed apps and APKs are judged with one black-list query; nothing is written to
        // the app database, and ignored apps are included.
        apps.addAll(loadApks(context, scan.getJunks()));
        Map<String, List<VirusEntity.BlackDbEntity>> black = queryBlackList(apps);
        List<AppInfo> found = new ArrayList<>();
        for (AppInfo app : apps) {
            judge(app, black);
            if (app.getStatus() != AvlConstants.STATUS_SAFE) {
                found.add(app);
            }
        }
        return found;
    }

    /**
     * Marks the installed app ignored: the scan counts it among the ignored, no longer as a
     * problem. Does nothing when the app is not installed.
     */
    public void ignoreApp(Context context, String packageName) {
        VirusDataManager.prepareDatabase(context);
        AppInfo app = judgeInstalledApp(context, packageName);
        if (app != null) {
            // Written with the same package, version code and file type the scan reads, so the
            // next scan counts this app among the ignored.
            app.setCheckStatus(AvlConstants.CHECK_STATUS_IGNORED);
            AppInfoDao dao = AppInfoDao.getInstance(context);
            dao.init();
            dao.updateItemStatusAndType(app);
        }
    }

    /**
     * The installed apps the user ignored, by package.
     */
    public List<AppInfo> getIgnoredApps(Context context) {
        AppInfoDao dao = AppInfoDao.getInstance(context);
        dao.init();
        List<AppInfo> ignored = new ArrayList<>();
        // Every installed package, system ones included, is checked against the database, so rows
        // for packages that are no longer installed are not answered.
        for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(0)) {
            AppInfo app = dao.queryIgnoreInstalledAppByPkg(pkg.packageName);
            if (app != null) {
                ignored.add(app);
            }
        }
        return ignored;
    }

    /**
     * Takes an app the user ignored off the ignored list; the next scan judges it again.
     */
    public void unignoreApp(Context context, AppInfo app) {
        AppInfoDao dao = AppInfoDao.getInstance(context);
        dao.init();
        // Written back with the normal status, so the next scan counts the app again if it is
        // still a virus or a risk.
        app.setCheckStatus(AvlConstants.CHECK_STATUS_NORMAL);
        dao.updateItemStatusAndType(app);
    }
}
