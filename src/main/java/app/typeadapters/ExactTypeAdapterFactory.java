/*
 * Gson factory that returns one fixed adapter only when the requested raw class is exactly
 * exactType. For any other type it returns null, so Gson moves on to its next factory.
 */
package app.typeadapters;

import json.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class exactType;


    public ExactTypeAdapterFactory(Class cls, TypeAdapter typeAdapter) {
        this.exactType = cls;
        this.adapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Reference equality on Class means subclasses and implementations of exactType are not
        // matched, and the token's generic arguments are ignored.
        if (typeToken.getRawType() == this.exactType) {
            return this.adapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("Factory[type=");
        b.append(this.exactType.getName());
        b.append(",adapter=");
        b.append(this.adapter);
        b.append("]");
        return b.toString();
    }
}
