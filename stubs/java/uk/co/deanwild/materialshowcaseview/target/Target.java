// Stand-in for uk.co.deanwild.materialshowcaseview.target.Target (JitPack deano2390/MaterialShowcaseView, not served).
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {
    /** Centre of the target on screen. */
    Point getPoint();

    /** Bounds of the target on screen. */
    Rect getBounds();
}
