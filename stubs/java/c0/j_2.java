// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// c0.j_2 = TypefaceCompatBaseImpl: a = createFromFontFamilyFilesResourceEntry, d = createFromResourcesFontFile.
package c0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;

public class j_2 {
    /**
     * Always null in this stub; the library's base impl builds a typeface from the family's files.
     */
    public Typeface a(Context context, b0.c_2.b_2 entry, Resources resources, int style) {
        return null;
    }

    public Typeface d(Context context, Resources resources, int id, String path, int style) {
        return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, 0, style);
    }
}
