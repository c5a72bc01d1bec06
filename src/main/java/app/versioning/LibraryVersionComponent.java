/*
 * Component factory that reads a library's version when the component is created. It fetches the
 * Context from the container, passes it to the extractor, and wraps the result with the fixed
 * library name in a LibraryVersion.
 */
package app.versioning;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentRuntime;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor extractor;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionExtractor extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override 
    public final Object createComponent(ComponentContainer componentContainer) {
        String libraryName = this.libraryName;
        // The container must be a ComponentRuntime, and a null extracted version makes the
        // LibraryVersion constructor throw.
        String extract = this.extractor.extract((Context) ((ComponentRuntime) componentContainer).get(Context.class));
        return new LibraryVersion(libraryName, extract);
    }
}
