// Stand-in for uk.co.deanwild.materialshowcaseview.FadeAnimationFactory (JitPack deano2390/MaterialShowcaseView, not served).
package uk.co.deanwild.materialshowcaseview;

import android.view.View;

public class FadeAnimationFactory implements IAnimationFactory {
    @Override
    public void animateInView(View view, int x, int y, long duration) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
