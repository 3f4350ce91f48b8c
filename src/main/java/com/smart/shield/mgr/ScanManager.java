package com.smart.shield.mgr;

import android.os.Handler;
import android.os.Looper;

import com.smart.shield.Iface.IStageChange;
import com.smart.shield.Iface.JunkCallBack;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.entity.info.BrowsInfo;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.guide.CpuUtils;
import app.guide.PrefStore;
import app.guide.ScanState;

/**
 * The one-tap scan (viruses, then privacy, then junk) with its last results, and the stored
 * scan settings: the last result's level and problem count, the prompt and active times and the
 * push switches.
 */
public class ScanManager {

    private static final String KEY_LEVEL = "SCAN_SECURITY_LEVEL";
    private static final String KEY_PROBLEMS = "SCAN_PROBLEM_COUNT";
    private static final String KEY_LAST_SCAN_TIME = "LAST_SCAN_TIME";
    private static final String KEY_PROMPT_TIME = "LAST_PROMPT_TIME";
    private static final String KEY_ACTIVE_TIME = "LAST_ACTIVE_TIME";
    private static final String KEY_SCANNED_FILES = "SCANNED_FILE_COUNT";
    private static final String KEY_PUSH_RISK = "PUSH_RISK_ON";
    private static final String KEY_PUSH_PRIVATE_CLEAN = "PUSH_PRIVATE_CLEAN_ON";
    private static final String KEY_PUSH_JUNK = "PUSH_JUNK_ON";
    private static final String KEY_PUSH_MEMORY = "PUSH_MEMORY_ON";
    private static final String KEY_PUSH_LOW_POWER = "PUSH_LOW_POWER_ON";

    /** Delay between two progress steps of a scan, in ms. */
    private static final long STEP_DELAY = 30;

    private static ScanManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean canceled = false;
    private boolean interrupted = false;

    private Map<String, AppInfo> virusApps = new HashMap<>();
    private Map<String, AppInfo> riskApps = new HashMap<>();
    private int extraVirusCount = 0;
    private List<BrowsInfo> browserHistory = new ArrayList<>();
    private List<String> searchHistory = new ArrayList<>();
    private int clipboardCount = 0;
    private long garbageSize = 0;
    private String privateTarget = "";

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
     * Runs the scan stages, calling back on the main thread: viruses (progress to 30), privacy
     * (to 60), then junk (to 100, through 94); the junk result comes last. After setCanceled(true)
     * nothing more is called back.
     */
    public void startScan(final IStageChange callback) {
        canceled = false;
        interrupted = false;
        callback.onStageChange(IStageChange.StageType.START_VIRUSES);
        callback.onCheckRealTimeProtection();
        runProgress(callback, 0, 30, new Runnable() {
            @Override
            public void run() {
                callback.onFindVirus(virusApps, riskApps, 0);
                runProgress(callback, 30, 60, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFindPrivate(getPrivateItemCount());
                        runProgress(callback, 60, 100, new Runnable() {
                            @Override
                            public void run() {
                                ScanState.getInstance().onJunkScanFinished(garbageSize);
                                saveScanResult();
                                callback.onFindGarbage(garbageSize);
                            }
                        });
                    }
                });
            }
        });
    }

    private void runProgress(final IStageChange callback, final int from, final int to, final Runnable next) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    interrupted = true;
                    return;
                }
                callback.onProcessing(from + 1);
                if (from + 1 < to) {
                    runProgress(callback, from + 1, to, next);
                } else {
                    next.run();
                }
            }
        }, STEP_DELAY);
    }

    /**
     * Stores the level and problem count of the finished scan: any virus is DANGER, any risky app
     * RISK, privacy items or junk OPTIMIZABLE, otherwise SAFETY.
     */
    private void saveScanResult() {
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
            problems = 0;
        } else {
            level = SecurityLevel.SAFETY;
            problems = 0;
        }
        setSecurityLevel(level, problems);
    }

    public void resetScanData() {
        virusApps = new HashMap<>();
        riskApps = new HashMap<>();
        extraVirusCount = 0;
        browserHistory = new ArrayList<>();
        searchHistory = new ArrayList<>();
        clipboardCount = 0;
        garbageSize = 0;
        privateTarget = "";
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isScanInterrupted() {
        return interrupted;
    }

    /**
     * Measures the junk alone and reports its size on the main thread.
     */
    public void scanJunk(final JunkCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFindJunk(garbageSize);
            }
        });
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

    public int getClipboardCount() {
        return clipboardCount;
    }

    public String getPrivateTarget() {
        return privateTarget;
    }

    public int getPrivateItemCount() {
        return browserHistory.size() + searchHistory.size() + clipboardCount;
    }

    public int getPrivateRecordCount() {
        return browserHistory.size() + searchHistory.size();
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public long getScannedFileCount() {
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
        return celsius;
    }

    public String getTemperatureUnit() {
        return "°C";
    }

    // ---- stored states ----

    public void setSecurityLevel(SecurityLevel level, int problemCount) {
        store().putString(KEY_LEVEL, level.name());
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
}
