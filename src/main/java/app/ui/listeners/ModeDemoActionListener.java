/*
 * Click handler for ModeDemoActivity that either closes the screen or shows a help text. Mode 0
 * finishes the activity. Mode 1 opens help titled with the VolumeLimiter string, and any other
 * value opens help titled with the AutoComfort string. The clicked view is ignored, and each
 * branch throws if the held activity is null.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.main.amihear.R;
import com.main.amihear.ui.activities.ModeDemoActivity;

import app.utils.MathUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ModeDemoActionListener implements View.OnClickListener {
    public final ModeDemoActivity activity;
    public final int mode;

    public ModeDemoActionListener(ModeDemoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                {
                    Activity demoActivity = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(demoActivity, "this$0");
                    demoActivity.finish();
                    return;
                }
            case 1:
                {
                    Context context = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.VolumeLimiter);
                    // If getString returned null, this check throws before MathUtils.showHelp is
                    // reached.
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.VolumeLimiter)");
                    MathUtils.showHelp(context, title);
                    return;
                }
            // Every value other than 0 and 1 lands here, so an unexpected mode shows AutoComfort
            // help instead of failing.
            default:
                {
                    Context context = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.AutoComfort);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.AutoComfort)");
                    MathUtils.showHelp(context, title);
                    return;
                }
        }
    }
}
