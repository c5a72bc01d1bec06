// Stand-in (compile only) for an SDK logging internal under the renamed name that app/logging/* uses (not served).
// LogFormatter = the log option of that role.
package app.logging;

public interface LogFormatter {
}
