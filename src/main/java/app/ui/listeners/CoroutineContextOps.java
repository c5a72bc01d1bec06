package app.ui.listeners;

import com.github.razir.progressbutton.i_2;
import com.main.amihear.R;

import app.context.CombinedContext;
import app.context.ContinuationInterceptor;
import app.context.CoroutineContext;
import app.context.EmptyCoroutineContext;
import base.Unit;
import functions.Function1;
import functions.Function2;
import runtime.Intrinsics;
import runtime.Lambda;

/**
 * One class backs two singletons. The two-argument invoke folds a context element in, and the
 * one-argument invoke applies the same progress style as ProgressButtonStyle.
 */
public final class CoroutineContextOps extends Lambda implements Function1, Function2 {

    public static final CoroutineContextOps PLUS_INSTANCE = new CoroutineContextOps();

    public static final CoroutineContextOps ELEMENT_INSTANCE = new CoroutineContextOps();

    //Adds an element to the accumulated context, keeping the continuation interceptor last
    @Override
    public Object invoke(Object acc, Object element) {
        CoroutineContext acc2 = (CoroutineContext)acc;
        CoroutineContext.Element receiver = (CoroutineContext.Element)element;
        Intrinsics.checkNotNullParameter(acc2, "acc");
        Intrinsics.checkNotNullParameter(receiver, "element");
        // Removing the element's key first makes the new element replace any older one with the
        // same key.
        CoroutineContext minusKey = acc2.minusKey(receiver.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // If nothing else remains, the result is the element alone.
        if(minusKey == emptyCoroutineContext)
            return receiver;
        int pointer = ContinuationInterceptor.INIT_MARKER;
        ContinuationInterceptor.Key coroutineContextKey = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor interceptor = minusKey.get(coroutineContextKey);
        if(interceptor == null)
            return new CombinedContext(minusKey, receiver);
        // The interceptor is taken out and re-added outermost, so it always stays last in the
        // chain.
        CoroutineContext minusKey2 = minusKey.minusKey(coroutineContextKey);
        return minusKey2 == emptyCoroutineContext ? new CombinedContext(receiver, interceptor) : new CombinedContext(new CombinedContext(minusKey2, receiver), interceptor);
    }

    @Override
    public Object invoke(Object obj) {
        i_2 $this$showProgress = (i_2)obj;
        Intrinsics.checkNotNullParameter($this$showProgress, "$this$showProgress");
        $this$showProgress.d = new int[]{-1, -65281, -16711936};
        $this$showProgress.a = 1;
        $this$showProgress.b = R.dimen.progressRadius;
        $this$showProgress.c = R.dimen.progressStroke;
        return Unit.INSTANCE;
    }
}
