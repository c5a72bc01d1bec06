/*
 * Builds one of two task types, chosen by which constructor ran. The six-argument constructor sets
 * mode 0, and get then returns a ChunkSyncTask. The seven-argument constructor sets mode 1, and
 * get returns an ExtractChunkTask. Both constructors write into the same six fields, so a field's
 * name matches what it holds only in mode 0. Each get call asks the providers again.
 */
package app.task;

import android.content.Context;

import app.config.ExtractConfig;
import app.util.Lazy;
import app.util.LazyProviders;
import app.util.Provider;

import java.io.File;
import java.util.concurrent.Executor;

public final class TaskFactory implements Provider {
    
    public final Provider storageProvider;
    public final Provider storeProvider;
    public final Provider requestsProvider;
    public final Provider executorProvider;
    public final Provider stateProvider;
    public final Provider configProvider;
    // 0 builds a ChunkSyncTask, 1 builds an ExtractChunkTask
    public final int mode;
    
    /**
     * In mode 1 the providers are stored by position, not by meaning: configProvider holds the
     * target name, storeProvider the settings, executorProvider the Context, requestsProvider the
     * listener and storageProvider the Executor. get reads them back in that layout, so changing
     * an assignment here changes what get casts.
     */
    public TaskFactory(Provider<String> targetDirProvider, Provider<ExtractSettings> providerOutput, Provider<ExtractionState> logger, Provider<Context> providerContext, Provider<ExtractionListener> providerListener, Provider<Executor> t, byte[] overloadTag) {
        mode = 1;
        this.configProvider = targetDirProvider;
        this.storeProvider = providerOutput;
        this.stateProvider = logger;
        this.executorProvider = providerContext;
        this.requestsProvider = providerListener;
        this.storageProvider = t;
    }
    
    public TaskFactory(Provider<CrashFileStore> s, Provider<ChunkStore> cp, Provider<ChunkRequests> r, Provider<Executor> e, Provider<ExtractionState> state, Provider<ExtractConfig> c) {
        mode = 0;
        storageProvider = s;
        storeProvider = cp;
        requestsProvider = r;
        executorProvider = e;
        stateProvider = state;
        configProvider = c;
    }
    
    @Override
    public final Object get() {
        if (mode != 0) {
            String target = (String) this.configProvider.get();
            ExtractSettings settings = (ExtractSettings) this.storeProvider.get();
            // fetched but not handed to the extract task
            this.stateProvider.get();
            // executorProvider must be a ContextProvider in mode 1, otherwise this cast throws
            // ClassCastException.
            Context context = ((ContextProvider) this.executorProvider).get();
            ExtractionListener listener = (ExtractionListener) this.requestsProvider.get();
            // storageProvider holds the Executor provider in this mode; it is wrapped in Lazy
            // instead of being called now.
            Lazy<Executor> executor = LazyProviders.lazy(storageProvider);
            File dir;
            // A target of "logs" gives <external files dir>/logs, and a null target gives the
            // external files directory itself. Android may return null from getExternalFilesDir,
            // and then new File(null, target) resolves relative to the working directory.
            if (target != null) {
                File externalFilesDir = context.getExternalFilesDir(null);
                dir = new File(externalFilesDir, target);
            } else {
                dir = context.getExternalFilesDir(null);
            }
            return new ExtractChunkTask(dir, settings, context, listener, executor);
        }
        // Mode 0 calls get at once for the storage, requests, state and config providers, but
        // wraps the chunk store and the executor in Lazy.
        final CrashFileStore storage = (CrashFileStore) storageProvider.get();
        final Lazy<ChunkStore> store = LazyProviders.lazy(storeProvider);
        final ChunkRequests requests = (ChunkRequests) requestsProvider.get();
        final Lazy<Executor> executor = LazyProviders.lazy(executorProvider);
        final ExtractionState state = (ExtractionState) stateProvider.get();
        final ExtractConfig config = (ExtractConfig) configProvider.get();
        return new ChunkSyncTask(storage, store, requests, executor, state, config);
    }
}
