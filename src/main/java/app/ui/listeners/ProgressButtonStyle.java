package app.ui.listeners;

import com.github.razir.progressbutton.i_2;
import com.main.amihear.R;

import base.Unit;
import functions.Function1;
import runtime.Intrinsics;
import runtime.Lambda;

/**
 * Shared styling block for showProgress. The single stateless instance is reused, and it returns
 * Unit because it only sets fields.
 */
public final class ProgressButtonStyle extends Lambda implements Function1 {

    public static final ProgressButtonStyle INSTANCE = new ProgressButtonStyle();

    @Override
    public final Object invoke(Object obj) {
        i_2 $this$showProgress = (i_2) obj;
        Intrinsics.checkNotNullParameter($this$showProgress, "$this$showProgress");
        $this$showProgress.d = new int[]{-1, -65281, -16711936};
        $this$showProgress.a = 1;
        $this$showProgress.b = R.dimen.progressRadius;
        $this$showProgress.c = R.dimen.progressStroke;
        return Unit.INSTANCE;
    }
}
