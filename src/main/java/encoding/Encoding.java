/*
 * Value type naming an encoding. Two instances are equal exactly when their names are equal, and
 * hashCode is derived from the name to stay consistent with equals.
 */
package encoding;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof Encoding))
            return false;

        Encoding other = (Encoding) o;

        return name.equals(other.name);
    }

    @Override
    public final int hashCode() {
        return 0xf4243 ^ name.hashCode();
    }

    @Override
    public final String toString() {
        // For the name utf-8 this gives Encoding{name="utf-8"}.
        return "Encoding{name=\"" + name + "\"}";
    }
}
