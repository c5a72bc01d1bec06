// Stand-in for Gson's internal.bind.ReflectiveTypeAdapterFactory as app/typeadapters/RuntimeTypeAdapter checks it:
// only the Adapter type, over the copies' own json.TypeAdapter.
package app.typeadapters;

import json.TypeAdapter;

public final class ReflectiveTypeAdapterFactory {
    private ReflectiveTypeAdapterFactory() {
    }

    public abstract static class Adapter<T> extends TypeAdapter<T> {
    }
}
