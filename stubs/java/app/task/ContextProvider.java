// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// ContextProvider = the module's application-context provider.
package app.task;

import android.content.Context;

import app.util.Provider;

public class ContextProvider implements Provider<Context> {
    public Context context;

    @Override
    public Context get() {
        return context;
    }
}
