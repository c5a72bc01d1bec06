/*
 * Click handler that opens help for a noise-related setting of ModeDemoActivity. The mode picks
 * the title passed to MathUtils.showHelp: 0 and 1 both use the NoiseReduction string, and any
 * other value uses VolumeLimiter. The view argument is ignored. The activity held since
 * construction is the context for both the string lookup and the help display.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.main.amihear.R;
import com.main.amihear.ui.activities.ModeDemoActivity;

import app.utils.MathUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NoiseHelpClickListener implements View.OnClickListener {
    public final ModeDemoActivity activity;
    public final int mode;

    public NoiseHelpClickListener(ModeDemoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                {
                    Context context = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    // Throws at once when the activity is null, so getString below only runs on a
                    // real context.
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.NoiseReduction);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.NoiseReduction)");
                    MathUtils.showHelp(context, title);
                    return;
                }
            // Same title as mode 0, so both values show identical help.
            case 1:
                {
                    Context context = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.NoiseReduction);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.NoiseReduction)");
                    MathUtils.showHelp(context, title);
                    return;
                }
            // Reached for 2 and for any value other than 0 and 1.
            default:
                {
                    Context context = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.VolumeLimiter);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.VolumeLimiter)");
                    MathUtils.showHelp(context, title);
                    return;
                }
        }
    }
}
