/*
 * Base for the running-app screens. onCreate builds the shared header, button and list, loads the
 * running apps, and then lets the subclass fill the header and list through showApps. A tap on the
 * action disables the button, stops the selected apps and gives the ones stopped to onAppsStopped,
 * which must end by opening the result page. Subclasses provide the title and action strings.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

    /**
     * Running apps, loaded once in onCreate. Subclasses read them in showApps and hand them to
     * adapters.
     */
    protected final List<AppEntity.ProcessInfoWrapper> apps = new ArrayList<>();
    protected TextView valueView;
    protected TextView messageView;
    protected Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_process_scan, getTitleId());
        valueView = (TextView) findViewById(R.id.tv_process_value);
        messageView = (TextView) findViewById(R.id.tv_process_message);
        actionButton = (Button) findViewById(R.id.btn_process);
        actionButton.setText(getActionId());
        actionButton.setOnClickListener(this);
        // The apps are loaded after the views are found and before showApps, so subclasses can use
        // both.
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
        // Disabled so a second tap cannot stop the apps again. Nothing here turns it back on.
        actionButton.setEnabled(false);
        // The list returned by stopSelected is what subclasses report, so it may be smaller than
        // apps.
        onAppsStopped(RunningApps.stopSelected(this, apps));
    }
}
