/*
 * Supplies one lazily created set of three executors: a single background thread for disk work, a
 * fixed pool of three threads for network work, and one that hands tasks to the main thread.
 * Callers reach the set through the static provider, whose getInstance builds it on the first call
 * and returns the stored instance afterwards.
 */
package app.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public final class AppExecutors {

    // For Singleton instantiation
    public static final Object LOCK = new Object();
    public static volatile AppExecutors sInstance;

    public Executor diskExecutor;
    public Executor mainThreadExecutor;
    public Executor networkExecutor;

    public AppExecutors(Executor diskExecutor, Executor mainThreadExecutor, Executor networkExecutor) {
        this.diskExecutor = diskExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
        this.networkExecutor = networkExecutor;
    }

    public static final class Provider {
        public final AppExecutors getInstance() {
            if (sInstance == null) {
                synchronized (LOCK) {
                    // The outer check skips locking once the instance exists. This inner check
                    // stops a thread that passed the outer check while another was creating the
                    // set from building a second one.
                    if (sInstance == null) {
                        sInstance = new AppExecutors(Executors.newSingleThreadExecutor(),
                                new MainThreadExecutor(), Executors.newFixedThreadPool(3));
                    }
                }
            }
            return sInstance;
        }
    }

    // Final static instance of Provider class to provide singleton instances of AppExecutors
    public final static Provider provider = new Provider();

    // Runs the posted tasks on the main thread
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable command) {
            handler.post(command);
        }
    }
}
