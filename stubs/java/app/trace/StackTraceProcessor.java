// Stand-in (compile only) for an SDK logging internal under the renamed name that app/logging/* uses (not served).
// StackTraceProcessor = Crashlytics' StackTraceTrimmingStrategy.
package app.trace;

public interface StackTraceProcessor {
    StackTraceElement[] trim(StackTraceElement[] stack);
}
