/*
 * Provides one shared Kotlin block that styles a progress button's spinner: three color ints,
 * gravity value 1, and radius and stroke sizes from dimension resources. It matches the
 * one-argument invoke of CoroutineContextOps step for step.
 */
package app.ui.listeners;

import com.github.razir.progressbutton.ProgressParams;
import com.main.amihear.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProgressButtonStyle extends Lambda implements Function1 {

    /**
     * This is the only instance, since the constructor is private; it holds no state and can be
     * reused for any button.
     */
    public static final ProgressButtonStyle INSTANCE = new ProgressButtonStyle();

    private ProgressButtonStyle() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ProgressParams $this$showProgress = (ProgressParams) obj;
        Intrinsics.checkNotNullParameter($this$showProgress, "$this$showProgress");
        $this$showProgress.setProgressColors(new int[]{-1, -65281, -16711936});
        $this$showProgress.setGravity(1);
        $this$showProgress.setProgressRadiusRes(R.dimen.progressRadius);
        $this$showProgress.setProgressStrokeRes(R.dimen.progressStroke);
        return Unit.INSTANCE;
    }
}
