// Stand-in for androidx.activity.b_2, an R8-outlined helper of the app (no library class): b(sb, a, b) appends a and b
// and returns the text.
package androidx.activity;

public final class b_2 {
    private b_2() {
    }

    public static String b(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
