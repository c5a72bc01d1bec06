// Stand-in for uk.co.deanwild.materialshowcaseview.IAnimationFactory (JitPack deano2390/MaterialShowcaseView, not served).
package uk.co.deanwild.materialshowcaseview;

import android.view.View;

public interface IAnimationFactory {
    /** Makes view appear, starting from the target's centre (x, y). */
    void animateInView(View view, int x, int y, long duration);
}
