/*
 * Gson factory that serves a whole class hierarchy with one shared adapter. Any requested type
 * assignable to baseType gets a wrapper around that adapter. Writing passes straight through.
 * Reading checks that the decoded object is an instance of the specific type that was requested,
 * so a base-type adapter cannot hand back an object of an unrelated sibling class.
 */
package app.typeadapters;

import json.Gson;
import json.JsonSyntaxException;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class HierarchyAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class baseType;

    public HierarchyAdapterFactory(Class cls, TypeAdapter typeAdapter) {
        this.baseType = cls;
        this.adapter = typeAdapter;
    }

    @Override
    public final <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        Class<? super T2> cls = typeToken.getRawType();
        // isAssignableFrom accepts baseType itself and every subclass or implementer. Other types
        // get null, so Gson tries later factories.
        if (!this.baseType.isAssignableFrom(cls)) {
            return null;
        }
        return (TypeAdapter<T2>) new TypeAdapter<Object> () {
            @Override
            public final Object read(JsonReader jsonReader) throws IOException {
                Object read = HierarchyAdapterFactory.this.adapter.read(jsonReader);
                // A null result skips the check and is returned as is. Example: with baseType
                // Number, a request for Integer and an adapter that reads a Long, the check fails
                // with "Expected a java.lang.Integer but was java.lang.Long".
                if (read != null) {
                    if (!cls.isInstance(read)) {
                        StringBuilder b = new StringBuilder("Expected a ");
                        b.append(cls.getName());
                        b.append(" but was ");
                        b.append(read.getClass().getName());
                        throw new JsonSyntaxException(b.toString());
                    }
                }
                return read;
            }

            @Override
            public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
                HierarchyAdapterFactory.this.adapter.write(jsonWriter, obj);
            }
        };
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("Factory[typeHierarchy=");
        b.append(this.baseType.getName());
        b.append(",adapter=");
        b.append(this.adapter);
        b.append("]");
        return b.toString();
    }
}
