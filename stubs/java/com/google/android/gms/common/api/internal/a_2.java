// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// com.google.android.gms.common.api.internal.a_2 = BaseImplementation.ApiMethodImpl: j its BasePendingResult
// "is in chain" flag; k that class's static ThreadLocal of the flag.
package com.google.android.gms.common.api.internal;

public abstract class a_2<R extends com.google.android.gms.common.api.Result, A extends q3.a_2.b_2> {
    public static final ThreadLocal<Boolean> k = ThreadLocal.withInitial(() -> Boolean.FALSE);
    public boolean j;
}
