/*
 * Runs background tasks on one dedicated HandlerThread. schedule builds the task for a type and
 * posts a TaskRun, which runs the task at once and then reposts itself every getExecuteInterval
 * milliseconds. runs holds the current TaskRun per type, so scheduling the same type again drops
 * the earlier run's pending post. When the network connects, every scheduled task other than
 * NET_CONNETED runs once more on that thread, without changing its repeat.
 */
package app.guide;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.smart.shield.entity.AppEntity;
import com.smart.shield.task.TaskEvent;

import org.dragonboy.alog.ALog;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs each scheduled task's execute on one worker thread, now and then every getExecuteInterval ms.
 * Scheduling a type again replaces its earlier run.
 */
public class TaskScheduler implements AssetManager.NetListener {

    private final Handler handler;

    /**
     * Read and written only under the scheduler's lock, by schedule and by the onConnected
     * runnable.
     */
    private final Map<AppEntity.TaskType, TaskRun> runs = new EnumMap<>(AppEntity.TaskType.class);

    TaskScheduler() {
        // The thread is started here and never quit in this class, so it lasts as long as the
        // process.
        HandlerThread thread = new HandlerThread("TaskScheduler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public synchronized void schedule(Context context, AppEntity.TaskType type) {
        // Tasks get the application context, which outlives any activity passed in.
        TaskEvent task = createTask(context.getApplicationContext(), type);
        if (task == null) {
            ALog.d("TaskScheduler", 2, "no task for " + type);
            return;
        }
        TaskRun run = new TaskRun(context.getApplicationContext(), task);
        TaskRun old = runs.put(type, run);
        if (old != null) {
            // Removes only a pending post of the old run. A type with no task returns early above
            // and keeps its earlier run.
            handler.removeCallbacks(old);
        }
        handler.post(run);
    }

    private static TaskEvent createTask(Context context, AppEntity.TaskType type) {
        switch (type) {
            case APP_CONFIG:
                return new ConfigTask();
            case APP_CONF_FILE:
                return new AppConfFileCheckTask(context);
            case UPDATE_CONFIG:
                return new UpdateConfigTask(context);
            case AD_CONFIG:
                return new AdConfigTask(context);
            case PUSH_CONFIG:
                return new PushConfigTask(context);
            case NET_CONNETED:
                return new NetConnectedTask();
            default:
                return null;
        }
    }

    @Override
    public void onConnected(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The lock keeps schedule from changing runs during the loop. Each execute runs
                // inline here, so a slow task delays the ones after it.
                synchronized (TaskScheduler.this) {
                    for (TaskRun run : runs.values()) {
                        if (run.task.getTaskType() != AppEntity.TaskType.NET_CONNETED) {
                            run.execute();
                        }
                    }
                }
            }
        });
    }

    private class TaskRun implements Runnable {
        final Context context;
        final TaskEvent task;

        TaskRun(Context context, TaskEvent task) {
            this.context = context;
            this.task = task;
        }

        void execute() {
            try {
                // A RuntimeException is logged and swallowed, so run still reposts and the task
                // keeps its schedule.
                boolean done = task.execute(context);
                ALog.d("TaskScheduler", 2, task.getTaskName() + " excute:" + done);
            } catch (RuntimeException e) {
                ALog.e("TaskScheduler", 4, task.getTaskName() + " failed: " + e);
            }
        }

        @Override
        public void run() {
            execute();
            // Reposts only after execute ends, so each gap is measured from the end of one run to
            // the start of the next.
            handler.postDelayed(this, task.getExecuteInterval());
        }
    }
}
