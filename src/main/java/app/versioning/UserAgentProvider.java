/*
 * Builds a user-agent string from library name/version pairs. The constructor fixes a base part
 * from the given set. getUserAgent appends a snapshot of the set held in the registry bridge's
 * target, which must be a Set.
 */
package app.versioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentProvider implements UserAgentSource {
    public UserAgentProvider(Set<LibraryVersionInfo> set, CrashlyticsBridge registry) {
        this.baseUserAgent = buildVersionString(set);
        this.registry = registry;
    }

    /**
     * Joins entries as name/version separated by single spaces, in the set's iteration order.
     * {a/x, b/y} gives "a/x b/y", and an empty set gives an empty string.
     */
    public static String buildVersionString(Set<LibraryVersionInfo> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionInfo> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersionInfo next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override 
    public final String getUserAgent() {
        // The registered libraries are copied under the set's own lock.
        Set libraries;
        // Code that writes to the registry set must lock the same set object for these snapshots
        // to be consistent.
        synchronized ((Set) this.registry.target) {
            libraries = Collections.unmodifiableSet(new HashSet((Set) this.registry.target));
        }
        // With nothing registered, the base string is returned unchanged, with no trailing space.
        if (libraries.isEmpty()) {
            return this.baseUserAgent;
        }
        StringBuilder builder = new StringBuilder().append(this.baseUserAgent).append(' ');
        Set currentLibraries;
        synchronized ((Set) this.registry.target) {
            currentLibraries = Collections.unmodifiableSet(new HashSet((Set) this.registry.target));
        }
        return builder.append(buildVersionString(currentLibraries)).toString();
    }

    public final String baseUserAgent;
    public final CrashlyticsBridge registry;
}
