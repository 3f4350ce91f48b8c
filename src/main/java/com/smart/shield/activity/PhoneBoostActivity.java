/*
 * Shows the share of memory in use and the running apps with ticks through the shared base screen.
 * Boosting stops the ticked apps, stores the time of the boost and opens the result page. The page
 * receives the memory the stopped apps held and the share of memory in use after stopping.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

import java.util.List;

import app.guide.AssetManager;
import app.guide.JunkUtils;
import app.guide.PrefStore;
import app.guide.RunningApps;

/**
 * Phone boost: the running apps, each with a tick, and the memory in use. Boosting stops the
 * ticked apps and reports the memory they held.
 */
public class PhoneBoostActivity extends ProcessScanActivity {

    @Override
    protected int getTitleId() {
        return R.string.boost_title;
    }

    @Override
    protected int getActionId() {
        return R.string.boost_action;
    }

    @Override
    protected void showApps(RecyclerView list) {
        // The memory-used percent is cut to a whole number, not rounded.
        valueView.setText(getString(R.string.boost_memory_used, (int) AssetManager.getInstance().getMemoryUsedPercent()));
        // The memory figure covers every listed app, ticked or not.
        messageView.setText(getString(R.string.boost_apps, apps.size(), JunkUtils.formatSize(RunningApps.memoryOf(apps))));
        showTickedList(list);
    }

    @Override
    protected void onAppsStopped(List<AppEntity.ProcessInfoWrapper> stopped) {
        PrefStore.getInstance().putLong("PHONE_BOOST_LAST_TIME", System.currentTimeMillis());
        Intent extras = new Intent();
        // Only the apps actually stopped are counted here, and the usage is read again after they
        // stop.
        extras.putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, RunningApps.memoryOf(stopped));
        extras.putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, (int) AssetManager.getInstance().getMemoryUsedPercent());
        openResult(AppEntity.ProcessType.PHONE_BOOST, extras);
    }
}
