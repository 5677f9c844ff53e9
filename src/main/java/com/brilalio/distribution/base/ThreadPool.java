package com.brilalio.distribution.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for work that must stay off the main thread (image compression, files).
 */
public class ThreadPool {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
