/*
 * Notification clean screen: it lists cached notification history in a RecyclerView and, when the
 * clean button is pressed, animates the visible rows away before showing a tick-and-note result
 * animation. BaseActivity's onCreate drives setupReceivers and setupViews. onResume then reloads
 * the history from CacheManager and rebuilds the adapter on every return. Listener, handler, timer
 * and receiver classes reach private state through the static helpers at the bottom, and cleaning,
 * cleanIndex and screenWidth are shared state that startCleanAnimation resets before the row timer
 * runs.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.LogUtil;
import org.norralor.notiaggregatelib.view.WrapContentLinearLayoutManager;

import app.guide.NewNotificationReceiver;
import app.guide.AggregatePrefs;
import app.guide.CleanActionListener;
import app.guide.CleanAnimationTimer;
import app.guide.CleanCloseListener;
import app.guide.CleanHandler;
import app.guide.CleanResultAnimListener;
import app.guide.CleanSecondActionListener;
import app.guide.CleanTouchListener;

public class NewNoticesSdkCleanAvtivity extends BaseActivity {


    private RecyclerView recyclerView;

    private HistoryAdapter adapter;

    private WrapContentLinearLayoutManager layoutManager;

    /**
     * Raw list that each onResume replaces, rather than mutates, with whatever CacheManager
     * returns, which may be null.
     */
    List historyList = new ArrayList();

    public int historyCount;

    private RelativeLayout historyContainer;

    private LinearLayout noDataContainer;

    private RelativeLayout topView;

    /**
     * Reset to 0 at the start of every clean run. It is public, so code outside this class can
     * read and change it during a run.
     */
    public int cleanIndex = 0;

    public String label = null;

    /**
     * Set only in startCleanAnimation, so getScreenWidth returns 0 until the first clean run.
     */
    private int screenWidth;

    private RelativeLayout goSettingView;

    private RelativeLayout animationContainer;

    private ImageView resultTick;

    private TextView resultNote;

    private AnimatorSet resultAnimator;

    BroadcastReceiver cleanReceiver = new NewNotificationReceiver(this);

    private Handler handler = new CleanHandler(this, Looper.getMainLooper());

    /**
     * True from the start of a clean run until the next onResume; isCleaning exposes it.
     */
    private boolean cleaning = false;

    @Override
    void setupViews() {
        // Both containers come from BaseActivity.setupToolbar. Clearing them first means only this
        // screen's views remain in them.
        rightContainer.removeAllViews();
        centerContainer.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        // Inflated with attachToRoot false so the parent's layout params apply, then attached by
        // addView below.
        topView = (RelativeLayout) mInflater.inflate(R.layout.clean_activity_top,
                rightContainer, false);
        RelativeLayout contentView = (RelativeLayout) mInflater.inflate(R.layout
                .new_clean_activity_middle, centerContainer, false);
        FrameLayout bottomView = (FrameLayout) contentView.findViewById(R.id
                .clean_activity_bottom_container);
        rightContainer.addView(topView);
        centerContainer.addView(contentView);
        ((FrameLayout) topView.findViewById(R.id.finish)).setOnClickListener(new
                CleanCloseListener(this));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.clean_activity_data_container);
        recyclerView.setOnTouchListener(new CleanTouchListener(this));
        Button button = (Button) bottomView.findViewById(R.id.clean_activity_clean);
        button.setOnClickListener(new CleanActionListener(this));
        goSettingView = (RelativeLayout) topView.findViewById(R.id.go_setting);
        goSettingView.setOnClickListener(new CleanSecondActionListener(this));
        animationContainer = (RelativeLayout) contentView.findViewById(R.id
                .clean_result_animation_container);
        resultTick = (ImageView) contentView.findViewById(R.id.clean_activity_result_tick);
        resultNote = (TextView) contentView.findViewById(R.id.clean_activity_result_note);
        historyContainer = (RelativeLayout) findViewById(R.id.history_data_container);
        noDataContainer = (LinearLayout) findViewById(R.id.no_data_container);
    }

    @Override
    void setupReceivers() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(cleanReceiver,
                new IntentFilter("notificition" + "" +
                        ".come"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already read processType. This call pulls this screen's own
        // extras, label and fromNoti, from the launch intent.
        handleIntent(getIntent());
        AnalysisUtil.sendEvent("NotiCleanMainShowCount", null, null);
        AnalysisUtil.sendEvent(
                "app_notificationcleaner_page", "0", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cleanReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // finish comes first, and the running result animation is then cancelled and dropped.
            // The key is consumed, so the default back handling never runs.
            if (resultAnimator != null && resultAnimator.isRunning()) {
                resultAnimator.cancel();
                resultAnimator = null;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        AnalysisUtil.sendEvent("NotiCleanMainShowCount", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        goSettingView.setVisibility(View.VISIBLE);
        // Reloaded on every resume, so returning from the settings screen shows current history.
        historyList = CacheManager.getHistoryBeanList();
        historyCount = (historyList != null) ? historyList.size() : 0;
        // Each resume ends the cleaning state set by an earlier clean run.
        cleaning = false;
        if (historyCount == 0) {
            historyContainer.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
        }
        // Builds a new layout manager and HistoryAdapter over the freshly loaded list each time,
        // rather than updating the old adapter.
        setupRecycler(recyclerView);
        // Only a non-null empty list plays the result animation at once; a null list shows no rows
        // and no animation.
        if (historyList != null && historyList.size() == 0) {
            startResultAnimation();
        }
    }

    private void handleIntent(Intent intent) {
        label = intent.getStringExtra("label");
        boolean isFromNoti = intent.getBooleanExtra("fromNoti", false);
        if (isFromNoti) {
            AnalysisUtil.sendEvent("app_notificationcleaner_on_notification", "1", null);
            AnalysisUtil.sendEvent("NotiCleanNotiBarCleanClick", null, null);
        }
    }

    private void setupRecycler(final RecyclerView recyclerView) {
        layoutManager = new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this historyList reference, so refreshAdapter only redraws it. A list
        // swapped in by a later onResume needs this method again.
        adapter = new HistoryAdapter(this, getApplicationContext(), historyList);
        recyclerView.setAdapter(adapter);
    }

    private void logDebug(String content) {
        LogUtil.d("NewNoticesSdkCleanAvtivity", content);
    }

    private void startResultAnimation() {
        playResultAnimation();
    }

    private void playResultAnimation() {
        // Read once before the animation starts and handed to the end listener, so later
        // preference changes do not affect this run.
        final String resultLabel = AggregatePrefs.getResultComponentName(getApplicationContext());
        ObjectAnimator upTickScaleX = ObjectAnimator.ofFloat(resultTick, "scaleX", .7f, 1.2f)
                .setDuration(300);
        upTickScaleX.setInterpolator(new LinearInterpolator());
        ObjectAnimator upTickScaleY = ObjectAnimator.ofFloat(resultTick, "scaleY", .7f, 1.2f)
                .setDuration(300);
        upTickScaleY.setInterpolator(new LinearInterpolator());
        ObjectAnimator normalTickScaleX = ObjectAnimator.ofFloat(resultTick, "scaleX", 1.2f, .8f)
                .setDuration(500);
        normalTickScaleX.setInterpolator(new OvershootInterpolator());
        ObjectAnimator normalTickScaleY = ObjectAnimator.ofFloat(resultTick, "scaleY", 1.2f, .8f)
                .setDuration(500);
        normalTickScaleY.setInterpolator(new OvershootInterpolator());
        ObjectAnimator labelAlpha = ObjectAnimator.ofFloat(resultNote, "alpha", 0, 1).setDuration(100);
        resultAnimator = new AnimatorSet();
        // after(...) makes the settle pair wait for both pop animators, which start together, and
        // before(labelAlpha) starts the fade when the settle ends. Timeline: from 0 to 300 ms the
        // tick grows from 0.7 to 1.2, from 300 to 800 ms it eases to 0.8 with overshoot, and from
        // 800 to 900 ms the note fades in, for 900 ms in total.
        resultAnimator.play(normalTickScaleX).with(normalTickScaleY).after(upTickScaleX).after
                (upTickScaleY).before(labelAlpha);
        resultAnimator.addListener(new CleanResultAnimListener(this, resultLabel));
        // The settings entry stays hidden while the result plays and is shown again in onResume.
        goSettingView.setVisibility(View.INVISIBLE);
        resultAnimator.start();
    }

    private void openSettings() {
        startActivity(new Intent(this, NoticesSdkSettingActivity.class));
    }

    private void onCleanClick() {
        AnalysisUtil.sendEvent("NotiCleanMainClick", null, null);
        AnalysisUtil.sendEvent("app_notificationcleaner_page", "1", null);
        // A null or empty history skips the row animation and goes straight to the result
        // animation.
        if (historyList != null && historyList.size() != 0) {
            startCleanAnimation();
        } else {
            startResultAnimation();
        }
    }

    private void startCleanAnimation() {
        goSettingView.setVisibility(View.INVISIBLE);
        // getChildCount covers only the rows currently attached to the RecyclerView, not the whole
        // history, so off-screen items are not collected here.
        int count = recyclerView.getChildCount();
        cleaning = true;
        final ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();
        for (int i = 0; i < count; i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof RelativeLayout) {
                views.add((RelativeLayout) v);
            }
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        cleanIndex = 0;
        int tickMillis = 100;
        // Passes (n + 2) × 100 ms and 100 ms. With 5 visible rows that is 700 and 100, two ticks
        // more than one per row.
        new CleanAnimationTimer(this, (views.size() + 2) * tickMillis, tickMillis, views).start();
    }

    private void sendCleanBroadcast() {
        Intent intent = new Intent("notification_clean");
        // Delivered only to receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The static helpers below let classes outside this one call private methods and read private
     * fields. Each takes the activity whose state it touches.
     */
    public static void requestAdapterRefresh(NewNoticesSdkCleanAvtivity activity) {
        activity.refreshAdapter();
    }

    public static void log(NewNoticesSdkCleanAvtivity activity, String content) {
        activity.logDebug(content);
    }

    public static Handler getHandler(NewNoticesSdkCleanAvtivity activity) {
        return activity.handler;
    }

    public static TextView getResultNote(NewNoticesSdkCleanAvtivity activity) {
        return activity.resultNote;
    }

    public static RelativeLayout getTopView(NewNoticesSdkCleanAvtivity activity) {
        return activity.topView;
    }

    public static RelativeLayout getAnimationContainer(NewNoticesSdkCleanAvtivity activity) {
        return activity.animationContainer;
    }

    public static ImageView getResultTick(NewNoticesSdkCleanAvtivity activity) {
        return activity.resultTick;
    }

    public static boolean isCleaning(NewNoticesSdkCleanAvtivity activity) {
        return activity.cleaning;
    }

    public static void performCleanClick(NewNoticesSdkCleanAvtivity activity) {
        activity.onCleanClick();
    }

    public static void launchSettings(NewNoticesSdkCleanAvtivity activity) {
        activity.openSettings();
    }

    public static int getScreenWidth(NewNoticesSdkCleanAvtivity activity) {
        return activity.screenWidth;
    }

    public static void showResultAnimation(NewNoticesSdkCleanAvtivity activity) {
        activity.startResultAnimation();
    }

    public static void broadcastClean(NewNoticesSdkCleanAvtivity activity) {
        activity.sendCleanBroadcast();
    }
}
