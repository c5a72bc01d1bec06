// Stand-in (compile only) for an SDK logging internal under the renamed name that app/logging/* uses (not served).
// LogSink = the log option of that role.
package app.logging;

public interface LogSink {
}
