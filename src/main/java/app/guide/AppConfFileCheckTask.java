/*
 * Runs a config-file check at most every ten seconds, and only while the network is connected. A
 * run stores its time under "APP_CONF_FILE_INTERVAL" and then calls
 * ConfigFileUtils.checkConfigFile. execute returns false only when a run is due and the device is
 * offline.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

public class AppConfFileCheckTask implements TaskEvent{

    private Context context = null;
    public AppConfFileCheckTask(Context context){
        this.context = context;
    }

    @Override
    public String getTaskName() {
        return "AppConfFileCheckTask";
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.APP_CONF_FILE;
    }

    @Override
    public boolean execute(Context context) {
        long thisTime = System.currentTimeMillis();
        long lastTime = PrefUtil.getLong(context,
                "APP_CONF_FILE_INTERVAL");
        long intervalTime = thisTime - lastTime;
        if(intervalTime>=getExecuteInterval()){
            if (!NetworkUtil.isConnected(context))
                return false;

            // The time is stored before the check, so a check that throws still counts as a run
            // for the next interval.
            PrefUtil.putLong(context, "APP_CONF_FILE_INTERVAL", thisTime);
            // Uses the Context saved by the constructor, not the one passed to execute.
            ConfigFileUtils.checkConfigFile(this.context);

        }
        return true;
    }

    @Override
    public long getExecuteInterval() {
        return 10*1000;
    }
}
