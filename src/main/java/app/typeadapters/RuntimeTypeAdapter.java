/*
 * Adapter that always reads through a fixed delegate but, when writing, may switch to the adapter
 * for the value's actual class, fetched from the shared Gson instance. The declared delegate is
 * kept in three cases: the value is null, the declared type is neither Object, a type variable nor
 * a plain Class (for example a parameterized type), or the runtime lookup yields only a reflective
 * adapter while the delegate is not reflective.
 */
package app.typeadapters;

import json.Gson;
import json.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final Gson gson;
    public final Type type;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> typeAdapter, Type type) {
        this.gson = gson;
        this.delegate = typeAdapter;
        this.type = type;
    }

    @Override
    public final T read(JsonReader jsonReader) throws IOException {
        return this.delegate.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, T t) throws IOException {
        TypeAdapter<T> typeAdapter = this.delegate;
        Type type2 = this.type;
        if (t != null && (type2 == Object.class || (type2 instanceof TypeVariable) || (type2 instanceof Class))) {
            type2 = t.getClass();
        }
        // Types are compared by reference, so a value whose class is the declared Class itself
        // skips the lookup. Example: declared type Animal.class with a value of class Dog fetches
        // the adapter for Dog.
        if (type2 != this.type) {
            typeAdapter = (TypeAdapter<T>) this.gson.getAdapter(TypeToken.get(type2));
            // A reflective adapter for the runtime type loses to a custom declared delegate
            if (typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
                TypeAdapter<T> declaredDelegate = this.delegate;
                if (!(declaredDelegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    typeAdapter = declaredDelegate;
                }
            }
        }
        typeAdapter.write(jsonWriter, t);
    }
}
