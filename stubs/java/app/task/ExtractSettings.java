// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// ExtractSettings = the asset-pack internal of that role.
package app.task;

public class ExtractSettings {
}
