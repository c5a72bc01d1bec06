/*
 * Immutable holder for a task handler, a request id and an API object; ApiScope sends it as a
 * message payload.
 */
package api.manager;

public final class RequestHolder {
    public final ApiTaskHandler handler;
    public final int requestId;
    public final q3.c_2<?> client;

    public RequestHolder(ApiTaskHandler handler, int requestId, q3.c_2<?> client) {
        this.handler = handler;
        this.requestId = requestId;
        this.client = client;
    }
}
