/*
 * Wraps an API object and hands tasks to its manager's handler. execute marks the task, wraps it
 * in a d0_2 request and posts a message with what-code 4 carrying a RequestHolder. It then returns
 * the same task without waiting for it to run.
 */
package api.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

import api.manager.d0_2;
import api.manager.d_2;
import api.manager.m_2;

public final class ApiScope<O extends q3.a_2.d_2> extends m_2 {

    public final q3.c_2<O> api;

    public ApiScope(q3.c_2<O> api) {
        this.api = api;
    }

    @Override
    public final Looper a() {
        return api.e;
    }

    public final <A extends q3.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends com.google.android.gms.common.api.Result, A>> T execute(T task) {
        q3.c_2<O> api = this.api;
        Objects.requireNonNull(api);
        // The flag can only turn on: if the task already has it set it stays set, otherwise it
        // takes the current value of the shared static flag.
        task.j = task.j || com.google.android.gms.common.api.internal.a_2.k.get();
        d_2 manager = api.h;
        Objects.requireNonNull(manager);
        d0_2 request = new d0_2<>(task);
        Handler handler = manager.k;
        // The request id is read from manager.f when the message is posted, not when it is
        // handled.
        handler.sendMessage(handler.obtainMessage(4, new RequestHolder(request, manager.f.get(), api)));
        return task;
    }
}
