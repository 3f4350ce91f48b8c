/*
 * Settings screen with a master interception switch and a list of apps, using its own layout and
 * status-bar tint instead of BaseActivity. On each resume, updateToggle copies the stored
 * preference into the switch, showing the app list and hiding a click-absorbing mask when it is
 * on. App data arrives through initListData, the callback registered with PackageChangeHandler. It
 * is copied into appList before message 0 goes to AppListHandler, and PackageChangeHandler is
 * registered in onResume and unregistered in onStop.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.adapter.AppListAdapter;
import org.norralor.notiaggregatelib.mgr.DataMgr;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.view.WrapContentLinearLayoutManager;

import app.guide.AggregatePrefs;
import app.guide.AppListHandler;
import app.guide.PackageChangeHandler;
import app.guide.PermissionDialogListener;
import app.guide.SettingCheckDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 应用通知栏清理设置界面
 */

public class NoticesSdkSettingActivity extends CleanStatusActivity implements View.OnClickListener,
        DataMgr.InitListCallBack {

    private final int mode = 0;

    private LinearLayout appSettingContainer;

    private CheckBox toggleCheckBox;

    private View maskView;

    private SettingCheckDialog dialog;

    private RecyclerView itemsContainer;

    Handler handler = new AppListHandler(this);

    /**
     * Stays the same list object for the activity's lifetime. initListData refills it in place, so
     * getAppList callers keep a valid reference.
     */
    private ArrayList appList = new ArrayList();

    private void setupList(final RecyclerView recyclerView, ArrayList itemList) {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // Each call creates a fresh layout manager and AppListAdapter; the adapter gets the
        // application context, not this activity.
        recyclerView.setAdapter(new AppListAdapter(getApplicationContext(), itemList));
    }

    private void updateToggle(CheckBox checkBox) {
        // The stored value, not the checkbox's current state, decides both views, so an uncheck
        // that was never saved is undone here.
        boolean newState = AggregatePrefs.isInterceptionEnabled(getApplicationContext());
        checkBox.setChecked(newState);
        if (newState) {
            maskView.setVisibility(View.INVISIBLE);
        } else {
            // When visible, the mask has a click listener that does nothing, so it consumes taps
            // on the area it covers.
            maskView.setVisibility(View.VISIBLE);
        }
        if (newState) {
            appSettingContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the list's layout space while it is hidden.
            appSettingContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setupStatusBar() {
        // Same tint as BaseActivity, applied on API 20 and above only.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager statusBarTintHelper = new SystemBarTintManager(this);
            statusBarTintHelper.setStatusBarTintEnabled(true);
			/* 设置状态栏的背景颜色 */
            statusBarTintHelper.setStatusBarTintColor(getResources().getColor(R.color.status_bar_theme_bg));
        }
    }

    private void registerDataCallback() {
        PackageChangeHandler.getInstance().setInitListCallBack(this);
    }

    private void showPermissionDialog() {
        dialog = new SettingCheckDialog(this);
        // Not cancelable, so back or an outside touch cannot close it; onResume cancels it if it
        // is still showing.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClickListener(new PermissionDialogListener(this));
    }

    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.base_top_contaier);
        setSupportActionBar(toolbar);
        FrameLayout finish = (FrameLayout) findViewById(R.id.finish);
        finish.setOnClickListener(this);
        toggleCheckBox = (CheckBox) findViewById(R.id.setting_checkbox_toggle);
        toggleCheckBox.setOnClickListener(this);
        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);
        itemsContainer = (RecyclerView) findViewById(R.id.setting_items_container);
        appSettingContainer = (LinearLayout) findViewById(R.id.app_setting_container);
    }

    @Override
    public void initListData(ArrayList datas) {
        // Clears and refills the list rather than replacing the reference, then hands drawing to
        // AppListHandler through message 0.
        appList.clear();
        appList.addAll(datas);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mask_view) {
            // do nothing
        }
        if (view.getId() == R.id.setting_checkbox_toggle) {
            boolean isChecked = toggleCheckBox.isChecked();
            // Unchecking does not store anything. It only opens a non-cancelable dialog. Checking
            // stores true right away, reveals the list and tells the monitor.
            if (!isChecked) {
                showPermissionDialog();
            } else {
                appSettingContainer.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.INVISIBLE);
                AggregatePrefs.setInterceptionEnabled(getApplicationContext(), isChecked);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("setting_switch_update"));
            }
        }
        if (view.getId() == R.id.finish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisUtil.sendEvent("NotiCleanSettingShowCount", null, null);
        setContentView(R.layout.setting_activity_layout);
        // Runs after setContentView. initViews must also follow it, since every findViewById there
        // searches this layout.
        setupStatusBar();
        registerDataCallback();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isInterceptionEnabled = AggregatePrefs.isInterceptionEnabled
                    (getApplicationContext());
            // With interception off, back leads to the guide screen instead of simply closing.
            if (!isInterceptionEnabled) {
                Intent intent = new Intent(this, NoticesSdkGuideAvtivity.class);
                // NEW_TASK with CLEAR_TASK clears the task the guide is launched into, so the
                // guide becomes its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onStop.
        PackageChangeHandler.getInstance().register(getApplicationContext());
        // A dialog left open when the user went elsewhere is closed on return, and updateToggle
        // then restores the switch from storage.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        updateToggle(toggleCheckBox);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PackageChangeHandler.getInstance().unregister(getApplicationContext());
    }

    /**
     * Static helpers that give outside classes access to private fields and setupList. Each acts
     * on the activity passed in.
     */
    public static RecyclerView getItemsContainer(NoticesSdkSettingActivity activity) {
        return activity.itemsContainer;
    }

    public static void bindList(NoticesSdkSettingActivity activity, RecyclerView recyclerView, ArrayList itemList) {
        activity.setupList(recyclerView, itemList);
    }

    public static ArrayList getAppList(NoticesSdkSettingActivity activity) {
        return activity.appList;
    }

    public static SettingCheckDialog getDialog(NoticesSdkSettingActivity activity) {
        return activity.dialog;
    }

    public static CheckBox getToggleCheckBox(NoticesSdkSettingActivity activity) {
        return activity.toggleCheckBox;
    }

    public static View getMaskView(NoticesSdkSettingActivity activity) {
        return activity.maskView;
    }

    public static LinearLayout getAppSettingContainer(NoticesSdkSettingActivity activity) {
        return activity.appSettingContainer;
    }
}
