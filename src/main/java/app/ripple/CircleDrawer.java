/*
 * Contract for drawing a circle sized from a showcase target, with extra radius added on top.
 */
package app.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;

import uk.co.deanwild.materialshowcaseview.target.Target;

public interface CircleDrawer {
  void updateRadius(final Target rippleStrategy);

  void draw(final Canvas canvas, final Paint paint, int x, int y);

  int getDiameter();

  void setExtraRadius(int extraRadius);
}
