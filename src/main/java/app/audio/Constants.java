package app.audio;

import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.UUID;

import app.hearing.BandPoint;

/**
 * A collection of global constants for the application.
 * This object holds various settings, thresholds, and data for the hearing app.
 */
public final class Constants {
    // Bluetooth battery service and battery level characteristic
    private static final UUID AMPERE_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    private static final UUID AMPERE_CHAR_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static int defaultGain = 1;
    public static final int SEEKBAR_MIN = 25;
    public static final int SEEKBAR_MAX = 25;
    /**
     * Equals SEEKBAR_MIN + SEEKBAR_MAX + 1 (25 + 25 + 1); keep the three in step.
     */
    public static final int SEEKBAR_POSITIONS = 51;
    // Upper bound (exclusive) of the Live Talk count that still shows the rating prompt
    public static final int SEEKBAR_STEP = SEEKBAR_POSITIONS;
    // Share of the maximum music volume set during the hearing test
    public static final int VOLUME_FACTOR = 1;
    public static int maxHearingTests = 5;

    // App-related constants
    public static final String SUPPORT_EMAIL = "support@app.example";
    public static final String supportEmail = SUPPORT_EMAIL;
    /**
     * Ratings at or above this value start the in-app review; lower ones open the feedback dialog.
     */
    public static final int REVIEW_RATING_THRESHOLD = 4;

    // Audio-related constants
    public static final int MAX_DB_LEVEL = 100;
    public static final int MIN_DB_LEVEL = 30;

    // Frequency steps in Hertz
    public static final Integer[] FREQUENCY_STEPS = { 125, 250, 500, 750, 1000, 1500, 2000, 3000, 4000, 6000, 8000 };

    // Frequency labels for the UI
    public static final String[] FREQUENCY_LABELS = { "125", "250", "500", "750", "1k", "1.5k", "2k", "3k", "4k", "6k", "8k" };

    // Frequency sound level values in dB
    public static final Integer[] FREQUENCY_DB_VALUES = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };

    // Default audio-related constants
    public static final int DEFAULT_DB = 20;
    public static final int DEFAULT_GAIN_DB = 60;
    /**
     * Text form of DEFAULT_GAIN_DB; change both together.
     */
    public static final String DEFAULT_GAIN_LABEL = "60";
    public static final int MIN_DB_OFFSET = 20;
    public static final int MAX_DB_OFFSET = 80;
    public static final int SAMPLE_COUNT = 5;
    public static final int SAMPLE_STEP = 5;
    public static final int PROFILE_DEFAULT_DB = 30;
    public static final int PROFILE_STEP = 5;

    // App UI-related constants
    public static final int LABEL_SIZE = 12;

    /**
     * Shared and mutable; the DimensionUtils setters replace the whole list reference.
     */
    public static ArrayList<BandPoint> profileHearingLeft = new ArrayList<>();
    public static ArrayList<BandPoint> profileHearingRight = new ArrayList<>();

    public static final float DEFAULT_RATIO = 0.3F;
    public static final boolean DEFAULT_FLAG = true;
    public static final boolean ENABLED_FLAG = DEFAULT_FLAG;
    public static final double DEFAULT_SCALE = 0.8;
    public static final int DEFAULT_MODE = 1;

    // Frequency steps in Hertz, including the intermediate bands
    public static final Integer[] EXTENDED_FREQUENCY_STEPS = { 65, 125, 250, 500, 750, 1000, 1500, 2000, 2500, 3000,
            3500, 4000, 5000, 6000, 7000, 8000 };
    public static final Integer[] FREQUENCY_VALUES = EXTENDED_FREQUENCY_STEPS;

    public static int currentIndex = 0;
    public static final DimensionUtils dimensionUtils = new DimensionUtils();

    public static void setProfileHearingLeft(ArrayList<BandPoint> value) { dimensionUtils.setProfileHearingLeft(value); }

    public static void setProfileHearingRight(ArrayList<BandPoint> value) { dimensionUtils.setProfileHearingRight(value); }

    public static final class DimensionUtils {

        /**
         * For example, 10 dp on a screen with density 2.0 gives 20 px.
         */
        public final float dpToPx(float dp, Context context) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp, context.getResources().getDisplayMetrics());
        }

        /**
         * Unlike dp, sp also scales with the user's font size setting. A null sp throws when
         * unboxed.
         */
        public final float spToPx(Float sp, Context context) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    sp, context.getResources().getDisplayMetrics());
        }

        /**
         * Returns the gain of the first band whose frequency matches exactly; with no match or an
         * empty list it returns 40.
         */
        public final int getHearingLevel(int frequency, ArrayList<BandPoint> profileHearing) {
            for (BandPoint it : profileHearing) {
                if (it.frequency == frequency) {
                    return it.gain;
                }
            }
            return 40;
        }

        public final void setProfileHearingLeft(ArrayList<BandPoint> value) {
            // Stores the caller's list itself, so later edits to that list show up here.
            profileHearingLeft = value;
        }

        public final void setProfileHearingRight(ArrayList<BandPoint> value) {
            profileHearingRight = value;
        }
    }
}
