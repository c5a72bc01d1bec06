// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// ExtractConfig = the asset-pack extraction settings.
package app.config;

public class ExtractConfig {
}
