/*
 * Answers whether headphones or other external outputs are connected by scanning the
 * AudioManager's current output devices for given device types. Every check goes through
 * hasOutput, which queries the devices again on each call, so nothing is cached and a result
 * reflects only the moment of the call. Several public methods forward to the same check under
 * other names.
 */
package app.bluetooth;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

/**
 * Which audio outputs are connected, read from the AudioManager's output devices.
 */
public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    private static boolean hasOutput(Context context, int... types) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns as soon as any device matches any requested type. With no types or no output
        // devices, the loops finish and the answer is false.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (device.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A Bluetooth headset (SCO or A2DP) is connected. */
    public static boolean isBluetoothHeadsetConnected(Context context) {
        return hasOutput(context, AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
    }

    /**
     * Same answer as isBluetoothHeadsetConnected; Bluetooth outputs of other types are not
     * counted.
     */
    public static boolean isBluetoothConnected(Context context) {
        return isBluetoothHeadsetConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isBluetoothHeadsetConnected(context);
    }

    /** A wired headset, headphones or a USB headset is plugged in. */
    public static boolean isWiredHeadsetConnected(Context context) {
        return hasOutput(context, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_USB_HEADSET);
    }

    public static boolean isHeadsetConnected(Context context) {
        return isWiredHeadsetConnected(context);
    }

    /** Any external output: wired, USB or Bluetooth. */
    public static boolean isExternalAudioConnected(Context context) {
        return isWiredHeadsetConnected(context) || isBluetoothHeadsetConnected(context)
                || hasOutput(context, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY);
    }

    /** Maker and model of this phone, e.g. "Google Pixel 6". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
