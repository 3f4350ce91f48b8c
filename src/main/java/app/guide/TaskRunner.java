/*
 * Runs background tasks on ExecutorHolder's single-thread executor, so submitted tasks run one
 * after another in the order given.
 */
package app.guide;

import java.util.concurrent.ExecutorService;

/**
 * 任务执行器
 */
public class TaskRunner {
    private static ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    /**
     * 在第一个池里执行任务
     */
    public static void execute(Runnable task) {
        getExecutor().execute(task);
    }
}
