// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// Lazy = a lazily resolved value.
package app.util;

public interface Lazy<T> {
    T get();
}
