package com.smart.shield.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.adapter.CoolAppAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

import app.guide.RunningApps;

/**
 * A screen listing the running apps with one action that stops the selected ones and then shows
 * the result page: the base of the phone boost, CPU cooler and battery saver screens.
 */
public abstract class ProcessScanActivity extends BaseScanActivity implements View.OnClickListener {

    protected final List<AppEntity.ProcessInfoWrapper> apps = new ArrayList<>();
    protected TextView valueView;
    protected TextView messageView;
    protected Button actionButton;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_scan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleId());
        setSupportActionBar(toolbar);
        valueView = (TextView) findViewById(R.id.tv_process_value);
        messageView = (TextView) findViewById(R.id.tv_process_message);
        actionButton = (Button) findViewById(R.id.btn_process);
        actionButton.setText(getActionId());
        actionButton.setOnClickListener(this);
        apps.addAll(RunningApps.load(this));
        showApps((RecyclerView) findViewById(R.id.rv_process));
    }

    protected abstract int getTitleId();

    protected abstract int getActionId();

    /**
     * Fills the header and gives the list its adapter.
     */
    protected abstract void showApps(RecyclerView list);

    /**
     * Shows the apps one a row, each with a tick.
     */
    protected void showTickedList(RecyclerView list) {
        CoolAppAdapter adapter = new CoolAppAdapter(this);
        adapter.addAppItems(apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Called with the apps just stopped; ends by opening the result page.
     */
    protected abstract void onAppsStopped(List<AppEntity.ProcessInfoWrapper> stopped);

    @Override
    public void onClick(View v) {
        actionButton.setEnabled(false);
        onAppsStopped(RunningApps.stopSelected(this, apps));
    }

    /**
     * Opens the result page for the process type, telling it where this screen was opened from,
     * and closes this screen.
     */
    protected void openResult(AppEntity.ProcessType type, Intent extras) {
        Intent intent = new Intent().setComponent(new ComponentName("com.smart.shield",
                "com.smart.shield.activity.ResultSafetyActivity"));
        intent.putExtras(extras);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
        intent.putExtra(Constant.ProcessKey.ProcessType, type);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishGoBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishGoBack();
    }
}
