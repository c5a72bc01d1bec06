package app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.github.razir.progressbutton.ProgressParams;

import app.audio.PlayerCompletionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared helpers: rounding, the demo-sound player, short messages and button progress.
 */
public final class MathUtils {
    /** The shared demo-sound player; player names the same object. */
    public static MediaPlayer mediaPlayer;
    public static MediaPlayer player;

    private MathUtils() {
    }

    /**
     * Sends a hearing test's bands to the engine in the table layout MainApp uses: the left ear in
     * slots 0-10 and the right ear in slots 15-25, in ascending frequency.
     */
    public static void applyHearingTest(app.model.HearingTest test) {
        short[] bands = new short[30];
        app.model.EqBandSettings[] ears = {test.left, test.right};
        for (int ear = 0; ear < 2; ear++) {
            app.model.EqBandSettings b = ears[ear];
            int[] values = {b.freq125, b.freq250, b.freq500, b.freq750, b.freq1000, b.freq1500, b.freq2000, b.freq3000, b.freq4000, b.freq6000, b.freq8000};
            for (int i = 0; i < values.length; i++) {
                bands[ear * 15 + i] = (short) values[i];
            }
        }
        com.main.audiotool.AudioEngine.amiehjeunamph(bands);
    }

    public static int round(float value) {
        return Math.round(value);
    }

    public static int roundToInt(float value) {
        return round(value);
    }

    /** Whether the character is left out of analytics ids (whitespace). */
    public static boolean isFilteredChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Plays the demo sound of a feature, the raw resource named after its title in lower case
     * without whitespace; a title without such a sound plays nothing.
     */
    public static void playDemo(Context context, String title) {
        StringBuilder name = new StringBuilder();
        for (char c : title.toLowerCase().toCharArray()) {
            if (!isFilteredChar(c)) {
                name.append(c);
            }
        }
        int resId = context.getResources().getIdentifier(name.toString(), "raw", context.getPackageName());
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (resId == 0) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        player = mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(PlayerCompletionListener.INSTANCE);
            mediaPlayer.start();
        }
    }

    public static void showHelp(Context context, String title) {
        playDemo(context, title);
    }

    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showProgress(TextView button, Function1<? super ProgressParams, Unit> style) {
        DrawableButtonExtensionsKt.showProgress(button, style);
    }

    public static void setButtonText(TextView button, String text) {
        DrawableButtonExtensionsKt.hideProgress(button, text);
    }
}
