/*
 * Draws a circle whose radius is half the larger side of the target's bounds, recomputed by
 * updateRadius while autoRadius is true. The extra radius widens only the drawn circle.
 */
package app.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public final class DefaultCircleDrawer implements CircleDrawer {
  public int extraRadius;

  public boolean autoRadius;

  public int radius;

  public DefaultCircleDrawer(final Target rippleStrategy) {
    super();
    Rect bounds = rippleStrategy.getBounds();
    this.autoRadius = true;
    // Example: 100x60 bounds give radius 50, and with extraRadius 10 draw uses 60 while
    // getDiameter still returns 100.
    this.radius = Math.max(bounds.width(), bounds.height()) / 2;
  }

  @Override
  public final void updateRadius(final Target rippleStrategy) {
    if (this.autoRadius) {
      Rect bounds = rippleStrategy.getBounds();
      this.radius = Math.max(bounds.width(), bounds.height()) / 2;
    }

  }

  @Override
  public final void draw(final Canvas canvas, final Paint paint, int x, int y) {
    // A zero radius draws nothing, even when extraRadius is positive.
    if (this.radius > 0) {
      canvas.drawCircle((float)x, (float)y, (float)(this.radius + this.extraRadius), paint);
    }

  }

  @Override
  public final int getDiameter() {
    return this.radius * 2;
  }

  @Override
  public final void setExtraRadius(int extraRadius) {
    this.extraRadius = extraRadius;
  }
}
