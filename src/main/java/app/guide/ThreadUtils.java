package app.guide;

/**
 * Runs work off the main thread, on the app's background executor.
 */
public class ThreadUtils {

    public static void execute(Runnable runnable) {
        ExecutorHolder.executor.execute(runnable);
    }
}
