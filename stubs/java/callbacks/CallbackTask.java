// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// callbacks.CallbackTask = the runnable that hands a sign-in response to the coordinator on its handler.
package callbacks;

public final class CallbackTask implements Runnable {
    public final Object target;
    public final Object response;
    public final int type;

    public CallbackTask(Object target, Object response, int type, Object unused) {
        this.target = target;
        this.response = response;
        this.type = type;
    }

    @Override
    public void run() {
    }
}
