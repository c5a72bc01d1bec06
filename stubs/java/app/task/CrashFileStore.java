// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// CrashFileStore = the asset-pack storage; chunkDirectory(pack, session, version, chunk) its chunk folder.
package app.task;

import java.io.File;

public class CrashFileStore {
    public File root;

    public File chunkDirectory(String packName, int sessionId, long version, String chunkId) {
        return new File(root, packName + "/" + sessionId + "/" + version + "/" + chunkId);
    }
}
