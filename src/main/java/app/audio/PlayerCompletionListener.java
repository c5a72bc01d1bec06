/*
 * A shared, stateless listener. When playback ends, it stops and resets the player held in
 * MathUtils rather than the one passed in.
 */
package app.audio;

import android.media.MediaPlayer;

import app.utils.MathUtils;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final PlayerCompletionListener INSTANCE = new PlayerCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MathUtils.mediaPlayer.stop();
        MathUtils.mediaPlayer.reset();
    }
}
