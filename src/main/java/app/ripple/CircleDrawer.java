package app.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a circle at a point; updateRadius sets the radius and setExtraRadius adds to it.
 */
public interface CircleDrawer {
  void updateRadius(final z9.a_2 rippleStrategy);

  void draw(final Canvas canvas, final Paint paint, int x, int y);

  int getDiameter();

  void setExtraRadius(int extraRadius);
}
