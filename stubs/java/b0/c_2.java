// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// b0.c_2 = FontResourcesParserCompat's entries: a_2 FamilyResourceEntry, b_2 FontFamilyFilesResourceEntry,
// d_2 ProviderResourceEntry (a its request, b its timeout, c its fetch strategy, d its system font family name).
package b0;

import androidx.core.provider.FontRequest;

public final class c_2 {
    private c_2() {
    }

    public interface a_2 {
    }

    public static class b_2 implements a_2 {
    }

    public static class d_2 implements a_2 {
        public FontRequest a;
        public int b;
        public int c;
        public String d;
    }
}
