/*
 * Forwards a network-connected event to AssetManager's net listener at most once every two
 * minutes. Each handled time is stored under the task name "NetConnectedTask".
 */
package app.guide;

import android.content.Context;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

public class NetConnectedTask implements TaskEvent {

    @Override
    public String getTaskName() {
        return "NetConnectedTask";
    }

    @Override
    public com.smart.shield.entity.AppEntity.TaskType getTaskType() {
        return com.smart.shield.entity.AppEntity.TaskType.NET_CONNETED;
    }

    @Override
    public boolean execute(Context context) {
        long thisTime = System.currentTimeMillis();
        long lastTime = PrefUtil.getLong(context, getTaskName(), 0L);
        //两分钟内只处理一次
        if(lastTime + 60*1000*2 >= thisTime){
            return false;
        }

        PrefUtil.putLong(context, getTaskName(), thisTime);

        AssetManager.getInstance().getNetListener().onConnected(context);
        return true;
    }

    @Override
    public long getExecuteInterval() {
        return 10*1000;
    }

}
