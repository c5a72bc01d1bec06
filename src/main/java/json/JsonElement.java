/*
 * Base type for JSON tree values. It offers a checked cast to JsonPrimitive and renders any
 * element as JSON text by writing it through a lenient JsonWriter into a string.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.stream.JsonWriter;

public abstract class JsonElement {

    public final JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        // The message embeds this element's JSON text, produced by toString.
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.setLenient(true);
            Streams.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            // toString cannot declare checked exceptions, so an IOException from writing is
            // rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
