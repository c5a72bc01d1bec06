// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// TaskLogger = the Play Core logger tagged with a class name.
package app.util;

public final class TaskLogger {
    public final String tag;

    public TaskLogger(String tag) {
        this.tag = tag;
    }
}
