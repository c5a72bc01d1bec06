// Stand-in for Gson's internal Streams as the json/* library copies call it: write() for the copies' own
// json.JsonElement (the real one takes Gson's JsonElement).
package json;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class Streams {
    private Streams() {
    }

    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        if (element == null) {
            writer.nullValue();
        } else if (element instanceof JsonPrimitive) {
            Object value = ((JsonPrimitive) element).value;
            if (value instanceof Number) {
                writer.value((Number) value);
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else {
                writer.value((String) value);
            }
        } else if (element instanceof JsonObject) {
            writer.beginObject();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).members.entrySet()) {
                writer.name(e.getKey());
                write(e.getValue(), writer);
            }
            writer.endObject();
        } else {
            // Any element that is not a primitive or an object throws here, whereas Gson's
            // Streams.write also writes arrays and JsonNull.
            throw new IllegalArgumentException("Couldn't write " + element.getClass());
        }
    }
}
