/*
 * Hosts MainFragment and answers its interface calls: theme colour, fullscreen during the scan
 * animation, result and payment pages, and usage-access settings. An intent can ask for a rescan,
 * which is recorded in readIntent and run in onPostResume, once the screen is showing. Back goes
 * first to the side menu, then to the fragment, and only then to the default handling and the
 * inner SDK's exit page. After usage access is granted in the system settings, onActivityResult
 * opens payment protection.
 */
package com.smart.shield.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.mobi.inner.InnerSdk;
import com.smart.shield.Iface.IHomeFragmentInterface;
import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.constant.Constant.IntentAction;
import com.smart.shield.constant.Constant.ProcessKey;
import com.smart.shield.constant.Constant.ProcessKey.ProcessTypeFromSource;
import com.smart.shield.entity.AppEntity.ProcessType;
import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.fragment.MainFragment;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.view.NavigationMenu;
import com.smart.shield.view.widget.ScanProgressView;

import app.guide.JunkUtils;
import app.guide.PrefStore;

/**
 * The home screen (launcher): hosts MainFragment and carries out what it asks. Its bar is the
 * status bar, coloured by the security level and hidden while a scan runs.
 */
public class NewMainActivity extends ThemableActivity implements IHomeFragmentInterface {

    /**
     * Created or restored in onCreate. Key handling and doScan rely on it being non-null.
     */
    private MainFragment mainFragment;
    private NavigationMenu navigationMenu;
    /** Set by an intent asking for a scan; the scan starts once the home screen is shown. */
    private boolean rescanPending = false;

    public static void startMainActivity(Context context) {
        start(context, NewMainActivity.class);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing home instance to the front, and the intent then
     * arrives in onNewIntent. Android requires NEW_TASK when the caller is not an activity, such
     * as a service or the application context.
     */
    static void start(Context context, Class<? extends NewMainActivity> home) {
        Intent intent = new Intent(context, home);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Records which home class is currently in use.
        MyApp.getInstance().setCurrentActivityClass(getClass());
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up before a second copy is added. commitNow attaches it at once, before onPostCreate
        // builds the menu around its views.
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, mainFragment).commitNow();
        }
        readIntent(getIntent());
        // The loading page is shown only on a fresh start, not when the activity is recreated.
        if (savedInstanceState == null) {
            InnerSdk.getInstance().showLoadingPage(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The side menu goes around the home once the fragment's views (its toolbar) exist.
        navigationMenu = new NavigationMenu(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so getSourceId reads the newest launch source.
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // Any intent without the rescan type clears a pending rescan.
        rescanPending = IntentAction.INTENT_TYPE_RESCAN.equals(intent.getStringExtra(IntentAction.INTENT_TYPE));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (rescanPending) {
            // Cleared before scanning so each rescan intent starts at most one scan.
            rescanPending = false;
            doScan();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open side menu first, and the fragment may consume the key before the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && navigationMenu.isOpen()) {
            navigationMenu.close();
            return true;
        }
        if (mainFragment.handleBackKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Back on the idle home: the inner SDK's exit page when its config turns it on. */
    @Override
    public void onBackPressed() {
        if (!InnerSdk.getInstance().showExitPage(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the usage-access settings: with the access granted, payment protection opens.
        if (requestCode == Constant.TO_USAGE && JunkUtils.hasUsagePermission(this)) {
            jumpToPayResult(true);
        }
    }

    @Override
    public void onScanLevelChange(VirusEntity.SecurityLevel level) {
        // The status-bar colour follows the level through ScanProgressView's colour mapping.
        setThemeColor(ScanProgressView.levelColor(this, level));
    }

    @Override
    public void changeColor(Integer primary) {
        setThemeColor(primary);
    }

    @Override
    public void startScanAnimation() {
        // Fullscreen hides the status bar for the scan animation. recoverTabLayout clears it
        // whatever its argument is.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void recoverTabLayout(boolean isFullScreen) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void openResultActivity() {
        Intent intent = new Intent(this, ResultSafetyActivity.class);
        intent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
        intent.putExtra(ProcessKey.ProcessType, ProcessType.SECURITY_SCAN);
        startActivity(intent);
    }

    /**
     * Payment protection runs on usage access: the first time it opens, its start is stored, and
     * the scan result page shows the payment cards.
     */
    @Override
    public void jumpToPayResult(boolean isSuccess) {
        // A stored time of 0 means payment protection was never opened, so the first time is
        // stored only once.
        if (ScanManager.getInstance().getPayOpenedTime() == 0) {
            PrefStore.getInstance().putLong(Constant.AppPrefKey.APP_SCAN_PAY_TIME, System.currentTimeMillis());
        }
        openResultActivity();
    }

    @Override
    public void jumpToUsageSetting(boolean isSettingCome) {
        // The result comes back to onActivityResult under TO_USAGE.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), Constant.TO_USAGE);
    }

    @Override
    public void doScan() {
        // The check keeps a scan already in progress from being started again.
        if (mainFragment.isNotScanning()) {
            mainFragment.startScan();
        }
    }

    @Override
    public int getSourceId() {
        // Gives -1 when the launching intent carries no source.
        return getIntent().getIntExtra(ProcessKey.ProcessTypeSource, -1);
    }
}
