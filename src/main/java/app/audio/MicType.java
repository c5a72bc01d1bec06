/*
 * Maps one-letter codes to microphone sources. The static block fills lookup from every constant,
 * so "E" resolves to EARPHONE_MIC.
 */
package app.audio;

import java.util.HashMap;

public enum MicType {
    PHONE_MIC("P"), EARPHONE_MIC("E");

    public static HashMap<String, MicType> lookup = new HashMap<>(values().length);
    public final String code;

    static {
        for (MicType it : values()) {
            lookup.put(it.code, it);
        }
    }

    MicType(String code) {
        this.code = code;
    }
}
