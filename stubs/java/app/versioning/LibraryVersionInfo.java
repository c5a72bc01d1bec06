// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// LibraryVersionInfo = firebase platforminfo.LibraryVersion (the abstract name/version pair).
package app.versioning;

public abstract class LibraryVersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
