package com.dalreren.perftest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the web bridge framework's background executor (WebPro core).
 */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
