// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// Provider = javax.inject-style provider.
package app.util;

public interface Provider<T> {
    T get();
}
