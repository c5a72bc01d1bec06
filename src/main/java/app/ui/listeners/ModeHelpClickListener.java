/*
 * Click handler that shows help for a ModeDemoActivity mode through MathUtils.showHelp, titled
 * from a string resource. Mode 0 uses the AutoComfort string and every other value uses the Wind
 * string, so an unexpected mode falls back to Wind help. The clicked view is not used.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.main.amihear.R;
import com.main.amihear.ui.activities.ModeDemoActivity;

import app.utils.MathUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ModeHelpClickListener implements View.OnClickListener {
    public final ModeDemoActivity activity;
    public final int mode;

    public ModeHelpClickListener(ModeDemoActivity activity, int mode) {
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
                    // Throws before any resource lookup if the held activity is null; the check
                    // after getString does the same for a null title.
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.AutoComfort);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.AutoComfort)");
                    MathUtils.showHelp(context, title);
                    return;
                }
            default:
                {
                    Context context = this.activity;
                    int clinit = ModeDemoActivity.clinitTrigger;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    String title = context.getString(R.string.Wind);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Wind)");
                    MathUtils.showHelp(context, title);
                    return;
                }
        }
    }
}
