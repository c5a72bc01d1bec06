// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// ExtractChunkTask = the extraction task built by the provider factory in extract mode.
package app.task;

import android.content.Context;

import app.util.Lazy;

import java.io.File;
import java.util.concurrent.Executor;

public class ExtractChunkTask {
    public final File directory;

    public ExtractChunkTask(File directory, ExtractSettings settings, Context context, ExtractionListener listener, Lazy<Executor> executor) {
        this.directory = directory;
    }
}
