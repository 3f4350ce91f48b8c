/*
 * Registers a push-config task with a five-minute interval. Its execute does nothing and always
 * reports success, and the stored Context is never read.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

public class PushConfigTask implements TaskEvent{

    private Context context = null;
    public PushConfigTask(Context context){
        this.context = context;
    }

    @Override
    public String getTaskName() {
        return "PushConfigTask";
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.PUSH_CONFIG;
    }

    @Override
    public boolean execute(Context context) {
        // Returns true with no timing or network check, unlike the other tasks that store a
        // last-run time.
        return true;
    }

    @Override
    public long getExecuteInterval() {
        //300 秒
        return 60 * 1000 * 5;
    }
}
