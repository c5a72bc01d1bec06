// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// ChunkTaskInfo = one extract-chunk task: pack name, session id, version and chunk id.
package app.task;

public class ChunkTaskInfo {
    public Object name;
    public int sessionId;
    public long version;
    public String chunkId;
}
