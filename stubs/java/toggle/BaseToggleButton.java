// Stand-in for the MultiToggleButton library's ToggleButton base (com.sha.kamel.multitogglebutton,
// JitPack, not served): a horizontal row of text buttons built from the "labels" attribute, each
// selected or not, with an optional rounded, coloured background on the row.
package toggle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.amihear.R;

import java.util.ArrayList;
import java.util.List;

public class BaseToggleButton extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF1565C0;
    private static final int COLOR_SELECTED_TEXT = Color.WHITE;
    private static final int COLOR_UNSELECTED = Color.TRANSPARENT;

    public CharSequence[] labels;
    public List<View> buttons = new ArrayList<>();
    public boolean selectFirstByDefault = true;
    public boolean multipleChoice = false;
    public boolean scrollable = false;
    public float cornerRadius = 0f;
    public int backgroundColor = Color.TRANSPARENT;
    public ViewGroup rootLayout;
    public OnCheckStateChangeListener onCheckStateChangeListener;

    public BaseToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the labels attribute is read; the library's own colour, corner and multiple-choice
        // attributes are not, so those keep the defaults above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseToggleButton);
        labels = a.getTextArray(R.styleable.BaseToggleButton_labels);
        a.recycle();
    }

    public boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public boolean hasRoundedCorners() {
        return cornerRadius > 0f;
    }

    public void applyCornerRadius(ViewGroup view, float radius) {
        ((GradientDrawable) view.getBackground()).setCornerRadius(radius);
    }

    public void applyBackgroundColor(ViewGroup view, int color) {
        ((GradientDrawable) view.getBackground()).setColor(color);
    }

    /** Shows the button as selected or not. */
    public void setItemSelected(View button, boolean selected) {
        button.setSelected(selected);
        // The colours are fixed here, whereas the library takes its pressed and unpressed colours
        // from attributes or setters.
        button.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(selected ? COLOR_SELECTED_TEXT : COLOR_SELECTED);
        }
    }

    public void setChecked(View button, boolean checked) {
        setItemSelected(button, checked);
    }

    /**
     * After a click on the button at position: tells the listener when the button's state now
     * differs from wasChecked, its state before the click.
     */
    public void setButtonChecked(TextView button, boolean wasChecked, int position) {
        if (button.isSelected() != wasChecked && onCheckStateChangeListener != null) {
            onCheckStateChangeListener.onCheckStateChange(position);
        }
    }
}
