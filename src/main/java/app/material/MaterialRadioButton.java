/*
 * A radio button that can take its tint from the current theme. The constructor wraps the context
 * in a Material theme overlay and reads two styled attributes: an explicit tint, applied at once,
 * and a flag asking for theme colors. The flag only takes effect in onAttachedToWindow, and only
 * while no tint is set, so an explicit tint wins. The theme-based ColorStateList is built from
 * colorControlActivated, colorOnSurface and colorSurface, then cached in materialTintList.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.main.amihear.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Each row pairs with the same index in the colors array built in
     * getMaterialThemeColorsTintList. ColorStateList picks the first row that matches, and the
     * four rows cover every enabled/checked combination.
     */
    public static final int[][] STATE_TINT_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        Context context2 = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 of the styled attributes holds a color state list. When present it becomes the
        // tint, which also stops onAttachedToWindow from applying theme colors.
        if (attributes.hasValue(0)) {
            setButtonTintList(MaterialResources.getColorStateList(context2, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // Recycled only after both reads; the TypedArray must not be used afterwards.
        attributes.recycle();
    }

    @Override 
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and then reused for the life of the view.
        if (this.materialTintList == null) {
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = STATE_TINT_STATES;
            int[] colors = new int[states.length];
            // Each color is laid over the surface color. Enabled and checked gets the activated
            // color at alpha 1.0, enabled and unchecked gets onSurface at 0.54, and both disabled
            // states get onSurface at 0.38.
            colors[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint entirely, including a tint that came from XML.
            setButtonTintList((ColorStateList) null);
        }
    }
}
