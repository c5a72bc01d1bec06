/*
 * Immutable value holding four edge insets, with conversions to and from the platform Rect and
 * Insets types and equality by field values.
 */
package c0;

import android.graphics.Insets;
import android.graphics.Rect;

public final class InsetsValue {
    /**
     * Returned by of for all-zero input, so zero insets from of, fromRect or fromInsets reuse this
     * one object.
     */
    public static final InsetsValue NONE = new InsetsValue(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValue of(int left, int top, int right, int bottom) {
        // equals compares fields, so NONE and a directly constructed all-zero instance are still
        // equal.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new InsetsValue(left, top, right, bottom);
    }

    public static InsetsValue fromRect(Rect r) {
        return InsetsValue.of(r.left, r.top, r.right, r.bottom);
    }

    public static InsetsValue fromInsets(Insets insets) {
        return InsetsValue.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "Insets{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InsetsValue insets = (InsetsValue) o;
        return bottom == insets.bottom
                && left == insets.left
                && right == insets.right
                && top == insets.top;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31; for (1, 2, 3, 4): 1*31+2 = 33, 33*31+3 = 1026,
        // 1026*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }
}
