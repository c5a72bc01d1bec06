/*
 * Holds a single JSON scalar as a Boolean, Number or String, turning a Character into a
 * one-character String on the way in. The getters convert between these forms on demand. equals
 * compares numbers by value rather than by boxed type, so Integer 5 and Long 5 count as the same
 * primitive.
 */
package json;

import androidx.databinding.BindingUtils;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
    /**
     * setValue's loop bound of 16 is this array's length.
     */
    public static final Class<?>[] PRIMITIVE_TYPES = {Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE, Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class};
    /**
     * Never holds a Character once set through setValue.
     */
    public Object value;

    /**
     * Integral means BigInteger, Long, Integer, Short or Byte; a LazilyParsedNumber or a String
     * value is not integral, whatever its digits.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Object obj = jsonPrimitive.value;
        if (obj instanceof Number) {
            Number number = (Number) obj;
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    public final boolean getAsBoolean() {
        Object obj = this.value;
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        // A non-Boolean value is converted through its string form, and Boolean.parseBoolean is
        // true only for "true" in any letter case. So "TRUE" gives true, while the number 1
        // becomes "1" and gives false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        }
        // When both sides are integral they are compared as longs, so Integer 5 equals Long 5.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        }
        Object obj2 = this.value;
        // If either side is not a Number, the stored object's own equals decides, so the String
        // "5" never equals Integer 5.
        if (!(obj2 instanceof Number) || !(jsonPrimitive.value instanceof Number)) {
            return obj2.equals(jsonPrimitive.value);
        }
        // When both are numbers and at least one is not integral, they are compared as doubles. So
        // Integer 1 equals Double 1.0, and NaN is made equal to NaN, which == alone would not do.
        double doubleValue = getAsNumber().doubleValue();
        double doubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
        if (doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2))) {
            return true;
        }
        return false;
    }

    public final Number getAsNumber() {
        Object obj = this.value;
        if (obj instanceof String) {
            // A String value is wrapped in LazilyParsedNumber rather than parsed now; a Boolean
            // value fails the cast below with ClassCastException.
            return new LazilyParsedNumber((String) obj);
        }
        return (Number) obj;
    }

    @Override
    public final int hashCode() {
        if (this.value == null) {
            // value is null only if the public field was assigned directly, since setValue rejects
            // null; such a primitive always hashes to 31.
            return 31;
        }
        long j;
        if (isIntegral(this)) {
            j = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            j = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds 64 bits into an int by XORing the high half into the low half; for Long 5, j is 5
        // and the hash is 5.
        return (int) ((j >>> 32) ^ j);
    }

    public final String getAsString() {
        Object obj = this.value;
        if (obj instanceof Number) {
            return getAsNumber().toString();
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).toString();
        }
        return (String) obj;
    }

    public final void setValue(Object obj) {
        boolean z;
        // A Character is stored as a String, so getAsString later returns it through the String
        // cast.
        if (obj instanceof Character) {
            this.value = String.valueOf(((Character) obj).charValue());
            return;
        }
        if (!(obj instanceof Number)) {
            if (!(obj instanceof String)) {
                // Other types pass only if some PRIMITIVE_TYPES entry is assignable from their
                // class, and at this point that leaves only Boolean. A null argument reaches
                // getClass here and throws NullPointerException.
                Class cls = obj.getClass();
                Class[] clsArr = PRIMITIVE_TYPES;
                int i = 0;
                while (true) {
                    if (i >= 16) {
                        z = false;
                        break;
                    } else if (clsArr[i].isAssignableFrom(cls)) {
                        z = true;
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                z = true;
            }
        } else {
            z = true;
        }
        // The flag goes to BindingUtils.checkArgument before the value is stored.
        BindingUtils.checkArgument(z);
        this.value = obj;
    }

    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    public JsonPrimitive(Number number) {
        setValue(number);
    }

    public JsonPrimitive(String str) {
        setValue(str);
    }
}
