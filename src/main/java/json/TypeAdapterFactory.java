/*
 * Supplies a TypeAdapter for the type described by a TypeToken, given the Gson instance.
 */
package json;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken);
}
