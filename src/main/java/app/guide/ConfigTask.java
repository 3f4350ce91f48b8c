/*
 * Fetches the app config through AppConfigManager at most every two minutes, and only while the
 * network is connected. The last fetch time is stored in preferences under the task name
 * "ConfigTask". execute returns false only when a fetch is due and the device is offline.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

public class ConfigTask implements TaskEvent {

    @Override
    public String getTaskName() {
        return "ConfigTask";
    }

    @Override
    public com.smart.shield.entity.AppEntity.TaskType getTaskType() {
        return com.smart.shield.entity.AppEntity.TaskType.APP_CONFIG;
    }

    @Override
    public boolean execute(Context context) {
        long thisTime = System.currentTimeMillis();
        long lastTime = PrefUtil.getLong(context,
                getTaskName());
        long intervalTime = thisTime - lastTime;
        if(intervalTime>=this.getExecuteInterval()){
            if(!NetworkUtil.isConnected(context))
                return false;

            AppConfigManager.fetchConfig(context);

            // The time is stored after fetchConfig returns, so a fetch that throws leaves the old
            // time and the next call tries again.
            PrefUtil.putLong(context, getTaskName(), thisTime);
        }
        return true;
    }

    @Override
    public long getExecuteInterval() {
        return 60*1000*2;
    }
}
