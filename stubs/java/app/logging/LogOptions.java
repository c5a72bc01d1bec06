// Stand-in (compile only) for an SDK logging internal under the renamed name that app/logging/* uses (not served).
// LogOptions = the options interface that LogSettings implements.
package app.logging;

public interface LogOptions {
    StackTraceTrimmer getTrimmer();

    LogSink getSink();
}
