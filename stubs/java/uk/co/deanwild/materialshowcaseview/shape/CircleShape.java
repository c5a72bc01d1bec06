// Stand-in for uk.co.deanwild.materialshowcaseview.shape.CircleShape (JitPack deano2390/MaterialShowcaseView, not served).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class CircleShape implements Shape {
    private final Target target;
    private int padding;

    public CircleShape(Target target) {
        this.target = target;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) {
        Rect bounds = target.getBounds();
        canvas.drawCircle(x, y, Math.max(bounds.width(), bounds.height()) / 2f + padding, paint);
    }

    @Override
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
