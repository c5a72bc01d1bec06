// Stand-in for f1.JsonException, the R8 name of the base class of Gson's JsonParseException as the json/* copies
// extend it: a RuntimeException.
package f1;

public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
