package json;

import g7.OrderedMap;

public final class JsonObject extends JsonElement {
    public final OrderedMap<String, JsonElement> members = new OrderedMap<>();

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }
}
