/*
 * Singleton Function1 given to showProgress as its configuration block. It styles the passed
 * ProgressParams (colours, gravity, radius and stroke) and returns Unit.
 */
package app.ui.actions;

import com.github.razir.progressbutton.ProgressParams;
import com.main.amihear.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Applies the progress indicator style used with showProgress. */
public final class ProgressStyleConfigurator extends Lambda implements Function1 {
    /**
     * Holds no state, so every caller can share this single instance.
     */
    public static final ProgressStyleConfigurator INSTANCE = new ProgressStyleConfigurator();

    private ProgressStyleConfigurator() {
        // Arity 1, matching invoke's one parameter.
        super(1);
    }

    @Override // v8.Function1
    public final Object invoke(Object obj) {
        // Throws ClassCastException if called with anything other than a ProgressParams.
        ProgressParams progressParams = (ProgressParams) obj;
        Intrinsics.checkNotNullParameter(progressParams, "$this$showProgress");
        progressParams.setProgressColors(new int[]{-1, -65281, -16711936});
        progressParams.setGravity(1);
        progressParams.setProgressRadiusRes(R.dimen.progressRadius);
        progressParams.setProgressStrokeRes(R.dimen.progressStroke);
        return Unit.INSTANCE;
    }
}
