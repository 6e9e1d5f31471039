package solreren.kk.com.mylibrary.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the main thread: at once or after a delay, on a small pool of daemon threads.
 */
public class ThreadUtils {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "ThreadUtils");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on a worker thread after delayMillis. */
    public static void schedule(Runnable task, long delayMillis) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Runs the task on a worker thread. */
    public static void excute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
