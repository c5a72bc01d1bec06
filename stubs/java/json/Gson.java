// Stand-in for json.Gson, the renamed com.google.gson.Gson as the json/* and app/typeadapters/* copies use it:
// getAdapter() asks each registered factory for the copies' own json.TypeAdapter (the real Gson returns its own).
package json;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class Gson {
    public final List<TypeAdapterFactory> factories = new ArrayList<>();

    /**
     * Keeps no adapter cache, unlike Gson, so the factories are asked on every call.
     */
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        for (TypeAdapterFactory factory : factories) {
            TypeAdapter<T> adapter = factory.create(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Gson cannot handle " + type);
    }
}
