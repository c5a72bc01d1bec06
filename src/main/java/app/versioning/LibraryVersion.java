/*
 * Immutable name and version pair describing one library. Both values are required, and equality
 * and hashing use both, so entries with the same pair collapse to one in the Sets that
 * UserAgentProvider reads.
 */
package app.versioning;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryVersionInfo {
    public LibraryVersion(String libraryName, String version) {
        // A null name throws before the version is checked, so the name error wins when both are
        // null.
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override 
    @Nonnull
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override 
    @Nonnull
    public final String getVersion() {
        return this.version;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any LibraryVersionInfo through its getters, not only against other
        // LibraryVersion objects.
        if (obj instanceof LibraryVersionInfo) {
            LibraryVersionInfo libraryVersionInfo = (LibraryVersionInfo) obj;
            if (!this.libraryName.equals(libraryVersionInfo.getLibraryName()) || !this.version.equals(libraryVersionInfo.getVersion())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override 
    public final int hashCode() {
        // Mixes both hashes with a fixed multiplier; int multiplication wraps on overflow.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String libraryName;
    public final String version;

    @Override 
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return builder.append(this.version).append("}").toString();
    }
}
