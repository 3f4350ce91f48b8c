/*
 * Holds two single-thread executors created at class load; TaskRunner submits to the first, so its
 * tasks run one at a time.
 */
package app.guide;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ExecutorHolder {

    static ExecutorService executor = Executors.newSingleThreadExecutor();

    private static ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor();
}
