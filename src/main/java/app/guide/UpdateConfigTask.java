/*
 * Throttles an update-config step to one run every ten seconds, keyed in preferences by
 * "UPDATE_INTERVAL". Once a run is due, a connected device gets the current time stored, and an
 * offline one makes execute return false.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

public class UpdateConfigTask implements TaskEvent {
    private Context context = null;

    public UpdateConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public String getTaskName() {
        return "UpdateConfigTask";
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.UPDATE_CONFIG;
    }

    @Override
    public boolean execute(Context context) {
        long thisTime = System.currentTimeMillis();
        long lastTime = PrefUtil.getLong(context, "UPDATE_INTERVAL");
        long intervalTime = thisTime - lastTime;
        // Within ten seconds of the stored time this block is skipped and execute returns true
        // without writing preferences.
        if (intervalTime >= getExecuteInterval()) {
            if (!NetworkUtil.isConnected(context))
                return false;
            PrefUtil.putLong(context, "UPDATE_INTERVAL", thisTime);
        }
        return true;
    }

    @Override
    public long getExecuteInterval() {
        return 10 * 1000;
    }
}
