/*
 * Permission guide screen that sends the user on to the clean screen once NLPUtil reports access
 * and interception is on. Without access, the button requests it through NLPUtil and posts message
 * 1 to the handler after 500 ms. With access already held, it turns interception on, announces it
 * with a setting_switch_update local broadcast and opens the clean screen. onResume repeats the
 * same check, a GuideStartTask runs 1000 ms after creation, and onDestroy clears pending handler
 * work and stops the GuideAnimator built in setupViews.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.NLPUtil;

import app.guide.AggregatePrefs;
import app.guide.GuideAnimator;
import app.guide.GuideCloseListener;
import app.guide.GuideDismissListener;
import app.guide.GuideHandler;
import app.guide.GuideStartTask;
import app.guide.UsageGuideView;

public class NoticesSdkGuideAvtivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in setupViews, which BaseActivity.onCreate runs, so it is non-null by the time
     * onDestroy uses it.
     */
    public GuideAnimator guideHelper;

    GuideHandler handler = new GuideHandler(this, this);

    @Override
    void setupViews() {
        rightContainer.removeAllViews();
        centerContainer.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        RelativeLayout topView = (RelativeLayout) mInflater.inflate(R.layout.guide_activity_top,
                rightContainer, false);
        RelativeLayout contentView = (RelativeLayout) mInflater.inflate(R.layout
                .guide_activity_middle, centerContainer, false);
        FrameLayout finish = (FrameLayout) topView.findViewById(R.id.finish);
        finish.setOnClickListener(new GuideCloseListener(this));
        rightContainer.addView(topView);
        centerContainer.addView(contentView);
        // Built over centerContainer after contentView has been added to it.
        guideHelper = new GuideAnimator(this, centerContainer);
        Button button = (Button) contentView.findViewById(R.id
                .guide_activity_access_permission);
        button.setOnClickListener(this);
    }

    @Override
    void setupReceivers() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_activity_access_permission) {
            AnalysisUtil.sendEvent("NotiCleanGuideCleanClick", null, null);
            boolean isInterceptionEnabled = AggregatePrefs.isInterceptionEnabled
                    (getApplicationContext());
            if (!NLPUtil.checkPermission(getApplicationContext())) {
                NLPUtil.tryGetPermission(this);
                // Message 1 reaches GuideHandler 500 ms later, unless onDestroy has cleared it
                // first.
                handler.sendEmptyMessageDelayed(1, 500L);
            } else {
                if (!isInterceptionEnabled) {
                    // Only turns the switch on, never off, and broadcasts only when the stored
                    // value actually changes.
                    AggregatePrefs.setInterceptionEnabled(getApplicationContext(), true);
                    Intent intent = new Intent("setting_switch_update");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
                openCleanActivity();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleAutoCheck();
        boolean hasPermission = NLPUtil.checkPermission(getApplicationContext());
        boolean isInterceptionEnabled = AggregatePrefs.isInterceptionEnabled
                (getApplicationContext());
        // The show event is counted only when the guide stays; with both conditions holding,
        // onResume leaves this screen immediately.
        if (!(hasPermission && isInterceptionEnabled)) {
            AnalysisUtil.sendEvent("NotiCleanGuideShow", null, null);
        }
    }

    private void scheduleAutoCheck() {
        // Delayed 1000 ms. The task holds this activity, and the clearing in onDestroy stops it
        // from running after destruction.
        handler.postDelayed(new GuideStartTask(this), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, both the start
        // task and message 1.
        handler.removeCallbacksAndMessages(null);
        guideHelper.stopAnimations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the user leaves for the permission
        // request.
        checkPermissionAndFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void checkPermissionAndFinish() {
        boolean hasPermission = NLPUtil.checkPermission(getApplicationContext());
        boolean isInterceptionEnabled = AggregatePrefs.isInterceptionEnabled
                (getApplicationContext());
        if (hasPermission && isInterceptionEnabled) {
            openCleanActivity();
            finish();
        }
    }

    private void openCleanActivity() {
        Intent intent = new Intent(this, NewNoticesSdkCleanAvtivity.class);
        // Passes the shared CacheManager.label, which the clean screen reads back into its label
        // field.
        intent.putExtra("label", CacheManager.label);
        startActivity(intent);
        finish();
    }

    private void showFloatingGuide() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            // API 19 and newer use a toast-type window; older versions use a system-alert window.
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        lp.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        lp.format = PixelFormat.TRANSLUCENT;
        // -1 is MATCH_PARENT, so the overlay covers the whole screen, centered.
        lp.width = -1;
        lp.height = -1;
        lp.gravity = Gravity.CENTER;
        UsageGuideView view = new UsageGuideView(this);
        // The dismiss listener gets the same WindowManager and view instance that addView receives
        // below.
        view.setOnPopViewDismissListener(new GuideDismissListener(this, wm, view));
        wm.addView(view, lp);
    }

    public static void openFloatingGuide(NoticesSdkGuideAvtivity activity) {
        activity.showFloatingGuide();
    }
}
