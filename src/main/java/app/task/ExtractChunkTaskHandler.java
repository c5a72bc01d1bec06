/*
 * Holds what a chunk extraction needs: a crash file store, a chunk store and settings resolved
 * through Lazy, shared extraction state, and an 8 KB buffer that each instance allocates.
 * getOutputDir builds a chunk's directory from the task info's name, session id, version and chunk
 * id, and creates it with mkdirs when it does not exist yet.
 */
package app.task;

import app.util.Lazy;
import app.util.TaskLogger;

import java.io.File;

public final class ExtractChunkTaskHandler {
    public static final TaskLogger log = new TaskLogger("ExtractChunkTaskHandler");
    public final byte[] buffer;
    public final CrashFileStore storage;
    public final Lazy<ChunkStore> store;
    public final Lazy<ExtractSettings> settings;
    public final ExtractionState state;
    
    public ExtractChunkTaskHandler(CrashFileStore storage, Lazy<ChunkStore> store, Lazy<ExtractSettings> settings, ExtractionState state) {
        this.buffer = new byte[8192];
        this.storage = storage;
        this.store = store;
        this.settings = settings;
        this.state = state;
    }
    
    public final void execute(ChunkTaskInfo info) {
    }
    
    public final File getOutputDir(ChunkTaskInfo info) {
        // info.name is cast to String, so a name of any other type throws ClassCastException here.
        File ext = storage.chunkDirectory((String) info.name, info.sessionId, info.version, info.chunkId);
        if (!ext.exists())
            ext.mkdirs();
        return ext;
    }
}
