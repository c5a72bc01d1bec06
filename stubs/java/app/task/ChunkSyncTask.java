// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// ChunkSyncTask = the sync task built by the provider factory in sync mode.
package app.task;

import app.config.ExtractConfig;
import app.util.Lazy;

import java.util.concurrent.Executor;

public class ChunkSyncTask {
    public ChunkSyncTask(CrashFileStore storage, Lazy<ChunkStore> store, ChunkRequests requests, Lazy<Executor> executor, ExtractionState state, ExtractConfig config) {
    }
}
