// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// WrappedTask = the runnable of Utils.callTask: runs the callable and completes the source with its result.
package crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class WrappedTask implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource source;

    public WrappedTask(Callable callable, TaskCompletionSource source) {
        this.callable = callable;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.trySetResult(callable.call());
        } catch (Exception e) {
            source.trySetException(e);
        }
    }
}
