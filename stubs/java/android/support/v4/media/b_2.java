// Stand-in for android.support.v4.media.b_2, an R8-outlined helper of the app (no library class): b(s) = new StringBuilder(s).
package android.support.v4.media;

public final class b_2 {
    private b_2() {
    }

    public static StringBuilder b(String start) {
        return new StringBuilder(start);
    }
}
