/*
 * The tone lives in a static AudioTrack that holds one second of samples and loops forever. A
 * change of frequency needs prepare() again, while volume and ear changes need only
 * updateVolume(). prepare() first releases any earlier track, so it can be called repeatedly.
 * stop() pauses rather than stops, so play() resumes where the tone was. release() frees the
 * track.
 */
package app.tone;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays the hearing test's pure tone: a sine at frequency (Hz), at volumeDb (0 to 60 dB, 60 being
 * full scale), on one ear (1 left, 2 right). prepare() builds the looping track, play() starts or
 * resumes it on the current ear, updateVolume() applies a new volumeDb or ear to the running tone.
 */
public class ToneTestPlayer {
    /**
     * 44100 frames per second, so the buffer holds exactly one second.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Level in dB that maps to gain 1.0.
     */
    private static final int MAX_DB = 60;

    public final Context context;
    public AudioTrack audioTrack;
    /**
     * Read only by prepare(), so a new frequency takes effect after the next prepare().
     */
    public double frequency = 1000.0;
    public int volumeDb;
    /**
     * Ear values other than 1 or 2 silence both channels.
     */
    public int ear = 1;

    public ToneTestPlayer(Context context) {
        this.context = context;
    }

    /** Builds a one-second looping stereo sine at frequency; a whole number of cycles when the frequency is whole. */
    public void prepare() {
        release();
        // 16-bit little-endian PCM, the same sample on both channels
        byte[] samples = new byte[SAMPLE_RATE * 4];
        for (int i = 0; i < SAMPLE_RATE; i++) {
            // Full-scale amplitude; the level is set later by the track volume, not in the
            // samples.
            short value = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * Short.MAX_VALUE);
            for (int channel = 0; channel < 2; channel++) {
                // Low byte first, then the high byte after a right shift of 8: little-endian, as
                // ENCODING_PCM_16BIT expects on Android.
                samples[4 * i + 2 * channel] = (byte) value;
                samples[4 * i + 2 * channel + 1] = (byte) (value >> 8);
            }
        }
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(samples.length)
                .build();
        audioTrack.write(samples, 0, samples.length);
        // The loop end is given in frames, and a count of -1 loops without end.
        audioTrack.setLoopPoints(0, SAMPLE_RATE, -1);
        updateVolume();
    }

    /** Sets the level from volumeDb on the current ear and silences the other one. */
    public void updateVolume() {
        if (audioTrack == null) {
            return;
        }
        // Examples: volumeDb 60 gives gain 1.0, 40 gives 0.1 and 0 gives 0.001. min caps anything
        // above 60 at 1.0.
        float gain = (float) Math.min(1.0, Math.pow(10.0, (volumeDb - MAX_DB) / 20.0));
        // Only the chosen ear gets the gain; the other channel is set to 0.
        audioTrack.setStereoVolume(ear == 1 ? gain : 0f, ear == 2 ? gain : 0f);
    }

    /** volumeDb under the names the test screens use. */
    public int getDecibel() {
        return volumeDb;
    }

    public void setDecibel(int decibel) {
        volumeDb = decibel;
    }

    public int getGainDb() {
        return volumeDb;
    }

    public void setGainDb(int gainDb) {
        volumeDb = gainDb;
    }

    public void play() {
        if (audioTrack == null) {
            return;
        }
        // A static track that is stopped, or that was never played, is reloaded so it starts from
        // the first frame; after pause() it simply resumes.
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
            audioTrack.reloadStaticData();
        }
        // The volume is applied again before playing, so changes made while paused take effect.
        updateVolume();
        audioTrack.play();
    }

    /** Pauses the tone: the test's toggle tells a paused test (continue) from a new one by the track's state. */
    public void stop() {
        // pause() is called only from PLAYING, so the state stays PAUSED and play() knows to
        // resume.
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.pause();
        }
    }

    public void release() {
        if (audioTrack != null) {
            // The track is stopped before release, and the field is cleared so the null checks in
            // the other methods hold.
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
