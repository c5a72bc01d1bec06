/*
 * Holds one ear's gains as eleven int fields named by frequency, with two read-only views of the
 * same data. getBand1 to getBand11 return the gains in rising frequency order, and toString prints
 * them in that same order. Nothing is validated, and a new instance has every gain at 0.
 */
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

    // band1..band11: the same gains in band order, under the names the engine table reads
    public int getBand1() { return freq125; }
    public int getBand2() { return freq250; }
    public int getBand3() { return freq500; }
    public int getBand4() { return freq750; }
    public int getBand5() { return freq1000; }
    public int getBand6() { return freq1500; }
    public int getBand7() { return freq2000; }
    public int getBand8() { return freq3000; }
    public int getBand9() { return freq4000; }
    public int getBand10() { return freq6000; }
    public int getBand11() { return freq8000; }

    /** The gains in band order, as the survey's hearing-test summary prints them. */
    @Override
    public String toString() {
        // The n-th printed number is the value of getBand n. For example, with only freq1000 set
        // to 20, the fifth value reads 20 and all others read 0.
        return "[" + freq125 + ", " + freq250 + ", " + freq500 + ", " + freq750 + ", " + freq1000 + ", " + freq1500
                + ", " + freq2000 + ", " + freq3000 + ", " + freq4000 + ", " + freq6000 + ", " + freq8000 + "]";
    }
}
