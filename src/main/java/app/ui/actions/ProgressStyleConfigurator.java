package app.ui.actions;

import com.github.razir.progressbutton.ProgressParams;
import com.main.amihear.R;

import n8.Unit;
import v8.Function1;
import w8.Intrinsics;
import w8.Lambda;

/* Applies the progress indicator style used with showProgress. */
public final class ProgressStyleConfigurator extends Lambda implements Function1 {
    public static final ProgressStyleConfigurator INSTANCE = new ProgressStyleConfigurator();

    private ProgressStyleConfigurator() {
        super(1);
    }

    @Override // v8.Function1
    public final Object invoke(Object obj) {
        ProgressParams progressParams = (ProgressParams) obj;
        Intrinsics.checkNotNullParameter(progressParams, "$this$showProgress");
        progressParams.colors = new int[]{-1, -65281, -16711936};
        progressParams.type = 1;
        progressParams.radius = R.dimen.progressRadius;
        progressParams.strokeWidth = R.dimen.progressStroke;
        return Unit.INSTANCE;
    }
}
