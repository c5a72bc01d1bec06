// Stand-in for uk.co.deanwild.materialshowcaseview.shape.Shape (JitPack deano2390/MaterialShowcaseView, not served).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Shape {
    /** Cuts the highlight around the target centre (x, y) out of the overlay. */
    void draw(Canvas canvas, Paint paint, int x, int y);

    void setPadding(int padding);
}
