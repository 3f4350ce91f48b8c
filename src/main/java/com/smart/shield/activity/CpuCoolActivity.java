/*
 * Reads the CPU temperature and lists the running apps with ticks through the shared base screen.
 * After the apps stop, it waits COOL_TIME milliseconds, or none when nothing was stopped, then
 * measures the temperature again. It stores the time of the run and opens the result page with the
 * new temperature and the drop. The first reading is kept in a field between the two steps, and
 * the Handler's pending work is cancelled when the activity is destroyed.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.ScanManager;

import java.util.List;

import app.guide.PrefStore;

/**
 * CPU cooler: the apps running on the CPU, each with a tick, and the CPU temperature. Cooling
 * stops the ticked apps, gives the CPU a while to cool and measures it again for the result page.
 */
public class CpuCoolActivity extends ProcessScanActivity {

    /**
     * How long the CPU is given to cool after the apps stop, before it is measured again.
     */
    static final long COOL_TIME = 3000;

    /**
     * Reading taken before the apps stop, in the units getCpuTemperature returns. It is converted
     * only for display.
     */
    private int temperature;
    private final Handler handler = new Handler();

    @Override
    protected int getTitleId() {
        return R.string.cpu_cool_title;
    }

    @Override
    protected int getActionId() {
        return R.string.cpu_cool_action;
    }

    @Override
    protected void showApps(RecyclerView list) {
        temperature = ScanManager.getInstance().getCpuTemperature();
        valueView.setText(getString(R.string.cpu_cool_temperature,
                ScanManager.getInstance().getRealTemperature(temperature), ScanManager.getInstance().getTemperatureUnit()));
        messageView.setText(getString(R.string.cpu_cool_apps, apps.size()));
        showTickedList(list);
    }

    @Override
    protected void onAppsStopped(final List<AppEntity.ProcessInfoWrapper> stopped) {
        messageView.setText(R.string.cpu_cool_cooling);
        // The second reading is delayed only when apps were actually stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int now = ScanManager.getInstance().getCpuTemperature();
                // Stores the time of this cool-down in the shared preferences.
                PrefStore.getInstance().putLong("CPU_COOLER_LAST_TIME", System.currentTimeMillis());
                Intent extras = new Intent();
                extras.putExtra(Constant.ProcessKey.CpuClean.CPUTemperature, now);
                // The drop is never negative, e.g. 52 before and 55 after gives 0.
                extras.putExtra(Constant.ProcessKey.CpuClean.CPUDroppedTemperature, Math.max(0, temperature - now));
                // The done type tells the result page whether any app was stopped.
                extras.putExtra(Constant.ProcessKey.DoneWithType,
                        stopped.isEmpty() ? Constant.DoneWithType.EMPTY : Constant.DoneWithType.SCANED);
                openResult(AppEntity.ProcessType.CPU_COOLER, extras);
            }
        }, stopped.isEmpty() ? 0 : COOL_TIME);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending reading so the result page is not opened after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
