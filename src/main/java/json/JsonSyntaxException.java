/*
 * Syntax error type whose three constructors pass a message, a message with a cause, or a cause
 * alone to JsonException.
 */
package json;

import f1.JsonException;

public final class JsonSyntaxException extends JsonException {

    public JsonSyntaxException(String str) {
        super(str);
    }

    public JsonSyntaxException(String str, Throwable th) {
        super(str, th);
    }

    public JsonSyntaxException(Throwable th) {
        super(th);
    }
}
