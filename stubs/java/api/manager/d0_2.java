// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// d0_2 = the handler that runs one queued ApiMethodImpl task on its client.
package api.manager;

import com.google.android.gms.common.api.Status;

public class d0_2<A extends q3.a_2.b_2> extends ApiTaskHandler {
    public final com.google.android.gms.common.api.internal.a_2<?, A> task;

    public d0_2(com.google.android.gms.common.api.internal.a_2<?, A> task) {
        this.task = task;
    }

    @Override
    public void onComplete(m0_2 result, boolean allowFallback) {
    }

    @Override
    public void onFailure(Status status) {
    }

    @Override
    public void onException(RuntimeException exception) {
    }

    @Override
    public void execute(d_2.a_2<?> holder) {
    }
}
