/*
 * Gson factory that hands out one fixed adapter for either of two classes and declines every other
 * type. Matching is by exact raw class, so subclasses and generic arguments play no part in the
 * choice.
 */
package app.typeadapters;

import json.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class EitherTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class firstType;
    public final Class secondType;


    public EitherTypeAdapterFactory(Class cls, Class cls2, TypeAdapter typeAdapter) {
        this.firstType = cls;
        this.secondType = cls2;
        this.adapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Raw types are compared by identity. For example, with firstType List.class, tokens for
        // List<String> and List<Integer> both match.
        if (cls == this.firstType || cls == this.secondType) {
            return this.adapter;
        }
        // Returning null tells Gson this factory does not handle the type, so Gson consults the
        // next registered factory.
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("Factory[type=");
        b.append(this.secondType.getName());
        b.append("+");
        b.append(this.firstType.getName());
        b.append(",adapter=");
        b.append(this.adapter);
        b.append("]");
        return b.toString();
    }
}
