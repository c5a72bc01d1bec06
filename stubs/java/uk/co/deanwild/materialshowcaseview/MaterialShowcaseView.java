// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (JitPack deano2390/MaterialShowcaseView, not
// served): a coach mark that dims the screen, leaves a hole over the target and shows a text with a dismiss button.
// Called members only: the fields and static setters are the forms the app's inlined Builder.build() uses.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.shape.Shape;
import uk.co.deanwild.materialshowcaseview.target.Target;

public class MaterialShowcaseView extends FrameLayout {
    public ArrayList<IShowcaseListener> listeners = new ArrayList<>();
    public Shape shape;
    public Target target;
    public IAnimationFactory animationFactory;
    /** True after enableFadeIn: the fade animation is used instead of the circular reveal. */
    public boolean alternateAnimation;
    public int shapePadding = 10;
    private long delay;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private final TextView contentView;
    private final TextView dismissView;
    private final LinearLayout contentBox;
    private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(48, 48, 48, 48);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setPadding(0, 32, 0, 0);
        dismissView.setOnClickListener(v -> hide());
        contentBox.addView(contentView);
        contentBox.addView(dismissView);
        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(IAnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    public static void setDismissText(MaterialShowcaseView view, CharSequence text) {
        view.dismissView.setText(text);
    }

    public static void setContentText(MaterialShowcaseView view, CharSequence text) {
        view.contentView.setText(text);
    }

    public static void setDelay(MaterialShowcaseView view, long delayMillis) {
        view.delay = delayMillis;
    }

    public static void enableDismissOnTouch(MaterialShowcaseView view) {
        view.dismissOnTouch = true;
    }

    public static void enableTargetTouch(MaterialShowcaseView view) {
        view.targetTouchable = true;
    }

    public static void enableFadeIn(MaterialShowcaseView view) {
        view.alternateAnimation = true;
    }

    /** Adds the coach mark over the activity after the delay and tells the listeners. */
    public boolean show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Point centre = target.getPoint();
            // the text goes in the half of the screen the target is not in
            ((LayoutParams) contentBox.getLayoutParams()).gravity = centre.y < decor.getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP;
            animationFactory.animateInView(this, centre.x, centre.y, 300);
            for (IShowcaseListener listener : new ArrayList<>(listeners)) listener.onShowcaseDisplayed(this);
        }, delay);
        // Always true here, because nothing records a single-use showcase; the library's show
        // returns false once a single-use showcase has already fired.
        return true;
    }

    /** Removes the coach mark and tells the listeners. */
    public void hide() {
        // Removes the view at once with no exit animation, unlike the library's hide, which first
        // animates the view out when animation is on.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        for (IShowcaseListener listener : new ArrayList<>(listeners)) listener.onShowcaseDismissed(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xDD000000);
        Point centre = target.getPoint();
        shape.draw(canvas, erase, centre.x, centre.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect bounds = target.getBounds();
        boolean onTarget = bounds.contains((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch) hide();
        // a touchable target gets the touch itself
        return !(targetTouchable && onTarget);
    }
}
