package com.ixtano.hc.u;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's background pools: a cached pool for requests and short jobs, and a single thread for
 * the web-order polling loop. Threads are daemons, so they never keep the process alive.
 */
public class ThreadManager {
    private static ThreadManager instance;
    private ExecutorService cachePool;
    private ExecutorService singlePool2;

    private static final ThreadFactory DAEMON_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "hc-pool");
            thread.setDaemon(true);
            return thread;
        }
    };

    public static synchronized ThreadManager getInstance() {
        if (instance == null) instance = new ThreadManager();
        return instance;
    }

    public synchronized ExecutorService getCachePoolThread() {
        if (cachePool == null) cachePool = Executors.newCachedThreadPool(DAEMON_FACTORY);
        return cachePool;
    }

    public synchronized ExecutorService getSinglePool2Thread() {
        if (singlePool2 == null) singlePool2 = Executors.newSingleThreadExecutor(DAEMON_FACTORY);
        return singlePool2;
    }

    /**
     * Interrupts the single thread's job (the polling loop sleeps between queries).
     */
    public synchronized void stopSinglePool2Thread() {
        if (singlePool2 != null) {
            singlePool2.shutdownNow();
            singlePool2 = null;
        }
    }

    /**
     * Stops both pools; requests already running finish. A later get makes a new pool.
     */
    public synchronized void onDestroy() {
        stopSinglePool2Thread();
        if (cachePool != null) {
            cachePool.shutdown();
            cachePool = null;
        }
    }
}
