/*
 * JSON object node whose named members are kept in a LinkedTreeMap.
 */
package json;

import com.google.gson.internal.LinkedTreeMap;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing both depend only on the member map, so two objects with the same
        // members are equal and hash alike.
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }
}
