/*
 * Reads the elevation overlay theme values once, at construction, and keeps them as final fields.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

import com.main.amihear.R;

public final class ElevationOverlayProvider
{
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context)
    {
        TypedValue enabledValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        boolean enabled = false;

        // Enabled only when the attribute resolves, is a boolean and is non-zero; a missing or
        // non-boolean attribute leaves it false.
        if (enabledValue != null && enabledValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledValue.data != 0) {
            enabled = true;
        }

        this.elevationOverlayEnabled = enabled;
        // Each color falls back to 0 when its theme attribute is missing.
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Pixels per dp, for example 2.0 on a 320 dpi screen.
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
