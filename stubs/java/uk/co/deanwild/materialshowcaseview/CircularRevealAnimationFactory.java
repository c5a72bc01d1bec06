// Stand-in for uk.co.deanwild.materialshowcaseview.CircularRevealAnimationFactory (JitPack deano2390/MaterialShowcaseView, not served).
package uk.co.deanwild.materialshowcaseview;

import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealAnimationFactory implements IAnimationFactory {
    @Override
    public void animateInView(View view, int x, int y, long duration) {
        float radius = (float) Math.hypot(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        ViewAnimationUtils.createCircularReveal(view, x, y, 0f, radius).setDuration(duration).start();
    }
}
