// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// UserAgentSource = firebase platforminfo.UserAgentPublisher.
package app.versioning;

public interface UserAgentSource {
    String getUserAgent();
}
