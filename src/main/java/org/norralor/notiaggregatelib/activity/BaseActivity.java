/*
 * Abstract base screen for this package. onCreate sets the shared layout, tints the status bar on
 * API 20 and above, calls setupReceivers, wires the toolbar, calls setupViews, and finally reads
 * the intent. Subclasses fill centerContainer and rightContainer inside setupViews, which works
 * because setupToolbar has already looked them up.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.norralor.notiaggregatelib.R;

import app.guide.CloseClickListener;
import app.guide.NoticeExtraKeys;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends CleanStatusActivity {

    protected RelativeLayout centerContainer;

    protected RelativeLayout rightContainer;

    abstract void setupViews();

    abstract void setupReceivers();

    /**
     * Stays 0 until onCreate reads the intent. After that, an intent without the extra yields -1,
     * and onNewIntent overwrites the field with the newer intent's value.
     */
    public int processType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_layout);
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager statusBarTintHelper = new SystemBarTintManager(this);
            statusBarTintHelper.setStatusBarTintEnabled(true);
			/* 设置状态栏的背景颜色 */
            statusBarTintHelper.setStatusBarTintColor(getResources().getColor(R.color.status_bar_theme_bg));
        }
        // Runs before setupToolbar and setupViews, so a subclass's receiver setup must not touch
        // either container, which are still null at this point.
        setupReceivers();
        setupToolbar();
        setupViews();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null)
            processType = intent.getIntExtra(NoticeExtraKeys.processTypeSourceKey, -1);
    }

    private void setupToolbar() {
        centerContainer = (RelativeLayout) findViewById(R.id.base_center_container);
        rightContainer = (RelativeLayout) findViewById(R.id.toolbar_right_side_container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.base_top_contaier);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));
    }
}
