/*
 * A plain mutable pair with no checks. The no-argument constructor leaves both frequency and gain
 * at 0.
 */
package app.hearing;

/**
 * One point of a hearing curve: a test frequency in Hz and its gain in dB.
 */
public class BandPoint {
    public int frequency;
    public int gain;

    public BandPoint() {
    }

    public BandPoint(int frequency, int gain) {
        this.frequency = frequency;
        this.gain = gain;
    }
}
