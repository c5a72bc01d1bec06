/*
 * Two ways to register a LibraryVersionInfo component. One takes a version known up front and
 * wraps it in a ConstantFactory. The other declares a Context dependency and defers to
 * LibraryVersionComponent, which extracts the version when the component is created.
 */
package app.versioning;

import android.content.Context;

import components.Component;
import components.ComponentDependency;
import components.ConstantFactory;

public final class LibraryVersionComponents {
    public interface VersionExtractor<T> {
        String extract(T t);
    }

    public static Component<?> createLibraryVersionComponent(String libraryName, String version) {
        // Built eagerly, so a null name or version throws here rather than when the component is
        // resolved.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.factory = new ConstantFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> createContextVersionComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.add(new ComponentDependency(Context.class, 1, 0));
        builder.factory = new LibraryVersionComponent(libraryName, versionExtractor);
        return builder.build();
    }
}
