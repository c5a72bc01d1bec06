/*
 * Supplies two Kotlin lambda bodies in one class: a two-argument fold step that merges a coroutine
 * context element into an accumulated context, and a one-argument block that styles a progress
 * button's parameters. Which body runs depends only on whether invoke is called with one or two
 * arguments. The two static instances hold no state and behave identically.
 */
package app.ui.listeners;

import com.github.razir.progressbutton.ProgressParams;
import com.main.amihear.R;

import app.context.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoroutineContextOps extends Lambda implements Function1, Function2 {

    public static final CoroutineContextOps PLUS_INSTANCE = new CoroutineContextOps();

    public static final CoroutineContextOps ELEMENT_INSTANCE = new CoroutineContextOps();

    public CoroutineContextOps() {
        // Reports arity 2 to the Kotlin runtime, matching the fold step, even though the
        // one-argument invoke is also implemented.
        super(2);
    }

    //Adds an element to the accumulated context, keeping the continuation interceptor last
    @Override
    public Object invoke(Object acc, Object element) {
        CoroutineContext acc2 = (CoroutineContext)acc;
        CoroutineContext.Element receiver = (CoroutineContext.Element)element;
        Intrinsics.checkNotNullParameter(acc2, "acc");
        Intrinsics.checkNotNullParameter(receiver, "element");
        // Removing the element's key first means an element with the same key already in acc is
        // replaced, not duplicated.
        CoroutineContext minusKey = acc2.minusKey(receiver.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        if(minusKey == emptyCoroutineContext)
            return receiver;
        // (no marker: the interceptor is found by its key)
        ContinuationInterceptor.Key coroutineContextKey = ContinuationInterceptor.Key;
        ContinuationInterceptor interceptor = minusKey.get(coroutineContextKey);
        // With no interceptor the element is simply appended; for example, acc [A] with element B
        // gives Combined(A, B).
        if(interceptor == null)
            return new CombinedContext(minusKey, receiver);
        CoroutineContext minusKey2 = minusKey.minusKey(coroutineContextKey);
        return minusKey2 == emptyCoroutineContext ? new CombinedContext(receiver, interceptor) : new CombinedContext(new CombinedContext(minusKey2, receiver), interceptor);
    }

    @Override
    public Object invoke(Object obj) {
        ProgressParams $this$showProgress = (ProgressParams)obj;
        Intrinsics.checkNotNullParameter($this$showProgress, "$this$showProgress");
        // Sets three color ints, a gravity value, and radius and stroke sizes from dimension
        // resources, then returns Unit because the caller treats this as a Kotlin block.
        $this$showProgress.setProgressColors(new int[]{-1, -65281, -16711936});
        $this$showProgress.setGravity(1);
        $this$showProgress.setProgressRadiusRes(R.dimen.progressRadius);
        $this$showProgress.setProgressStrokeRes(R.dimen.progressStroke);
        return Unit.INSTANCE;
    }
}
