/*
 * A Robolectric shadow that answers the two output-property queries with a fixed sample rate of
 * 48000 and 192 frames per buffer. It returns them as strings, the way the platform does, and any
 * other key gives null.
 */
package com.main.amihear;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/** The host phone's audio output properties, which Robolectric's AudioManager leaves unset. */
@Implements(AudioManager.class)
public class PhoneAudioManager extends ShadowAudioManager {
    @Implementation
    protected String getProperty(String key) {
        if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) {
            return "48000";
        }
        if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) {
            return "192";
        }
        return null;
    }
}
