/*
 * Parse error type that passes either a message or a cause to JsonException.
 */
package json;

import f1.JsonException;

public final class JsonParseException extends JsonException {

    public JsonParseException(String str) {
        super(str);
    }

    public JsonParseException(Throwable th) {
        super(th);
    }
}
