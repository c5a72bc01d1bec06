package app.model;

/**
 * Gains of one ear at the eleven test frequencies, stored embedded in UserProfile with a
 * left_ or right_ column prefix.
 */
public class EqBandSettings {
    public int freq125;
    public int freq250;
    public int freq500;
    public int freq750;
    public int freq1000;
    public int freq1500;
    public int freq2000;
    public int freq3000;
    public int freq4000;
    public int freq6000;
    public int freq8000;

    public EqBandSettings() {
    }
}
