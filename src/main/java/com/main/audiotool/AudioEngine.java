/*
 * Declares the Java entry points of the native audioEngine library as static native methods. The
 * class holds no Java state, so every result, including the strings and string maps, comes from
 * native code. The library is loaded once in the static initializer, so it is in place before any
 * of these methods can first be called.
 */
package com.main.audiotool;

import java.util.HashMap;

// Bindings to the native audioEngine library.
public class AudioEngine {

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError and initialization of
        // AudioEngine fails, so every later use of the class fails as well.
        System.loadLibrary("audioEngine");
    }

    public static native void adhjeunacaf(int Audio_API);

    public static native boolean acrahjeuncu(boolean starthjeun);

    public static native int adhjeunipaer();

    public static native boolean habhahjeunem(boolean capitcahjeun);

    public static native boolean carbchjeunar(short[] alfa, short[] omega, short cacchjeun);

    public static native boolean fihjeunsfili();

    public static native int deuthjeuner(String filename);

    public static native int egohjeunem();

    public static native int emeehjeunmul(String filename);

    public static native int enendhjeuno(String filename, float samples);

    public static native boolean caedcidhjeun(short[] double_wave);

    public static native boolean ababshjeun();

    public static native boolean canchjeunint(short microFloat_maxima);

    public static native boolean canhjeundcap(short clearSignal_level);

    public static native boolean geohjeungel(short[] gehjeun);

    public static native float engyenshjeun();

    public static native boolean borbthjeunann(short fealhjeun);

    public static native boolean calccahjeunll(short suhjeun, short cush_wave, short halhjeungen);

    public static native boolean acacerbhjeun();

    public static native boolean biblbhjeunio(short wb8, short wb9);

    public static native boolean bhjeunlennbon(short wbBands, short halacac);

    public static native boolean amhjeunorambi(short[] gasby);

    public static native boolean halhjeunhaur(short baceb, short brp);

    public static native boolean basihjeunbath(boolean fashab);

    public static native String debdhjeuneca();

    public static native String dactyhjeunl();

    public static native boolean amiehjeunamph(short[] diff);

    public static native boolean capitcahjeunp(short r_getCon);

    public static native String damndhjeune();

    public static native String damhjeunnddam();

    public static native boolean acidahjeuncr(int spectrum);

    public static native boolean helihemi(short r_52H, short r_5FH);

    public static native boolean bachjeunbar(boolean bashjeun, short rand05);

    public static native boolean camhjeunercam(boolean camhjeun);

    public static native boolean beathjeunbell(boolean f2JesterJudgement);

    public static native boolean cacchjeunad(short tyaij, short k2l, short f4o_g4H);

    public static native boolean geshjeuntger(boolean basihjeun, short keyed05);

    public static native boolean glaciglhjeuni(boolean score01);

    public static native boolean glabrhjeungen(boolean hjeun);

    public static native boolean homhjeunhor(short cacchjeun);

    public static native void fhjeunerferoe(int e_conce_ptHjeun);

    public static native void femorfehjeunn();

    public static native void ferrfichjeun(int value);

    public static native void felfelihjeun();

    /**
     * Passes a sample rate and a frames-per-burst count to native code as plain ints, with no
     * range check on the Java side.
     */
    public static native void setDefaultStreamValues(int sampleRate, int framesPerBurst);

    /**
     * Both map-returning methods hand back a HashMap<String, String> built entirely in native
     * code.
     */
    public static native HashMap<String, String> denshjeundent();

    public static native HashMap<String, String> decihjeunmdel();

}
