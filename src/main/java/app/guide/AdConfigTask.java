/*
 * Throttles an ad-config step to one run every two minutes. execute compares the current time with
 * the time stored under "AD_INTERVAL". Once the interval has passed, it stores the new time, but
 * only if the network is connected.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

public class AdConfigTask  implements TaskEvent{

    private Context context = null;

    public AdConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.AD_CONFIG;
    }

    @Override
    public boolean execute(Context context) {
        long thisTime = System.currentTimeMillis();
        long lastTime = PrefUtil.getLong(context, "AD_INTERVAL");
        long intervalTime = thisTime - lastTime;
        // With the 120,000 ms interval and a last run at 1,000,000 ms, a call at 1,100,000 ms
        // skips this block and still returns true; false comes only when a run is due and the
        // device is offline, and then the old time is kept so the next call retries.
        if (intervalTime >= getExecuteInterval()) {
            if(!NetworkUtil.isConnected(context))
                return false;
            PrefUtil.putLong(context, "AD_INTERVAL", thisTime);
        }
        return true;
    }

    @Override
    public long getExecuteInterval() {
        return 60 * 1000 * 2;
    }

    @Override
    public String getTaskName() {
        return "AdConfigTask";
    }

}
