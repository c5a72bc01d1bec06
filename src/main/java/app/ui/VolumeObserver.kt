/*
 * Watches for setting changes and, while AudioEffectService is running, sends the volume of the
 * current output stream to AudioEngine as a percentage. It chooses stream 6 when Bluetooth is
 * connected and stream 3 otherwise, and stores that volume under a preference key for that route.
 * lastVolume is shared across both streams, so changing route to a different level also triggers a
 * send.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import app.bluetooth.BluetoothUtils
import com.main.amihear.R
import com.main.amihear.services.AudioEffectService
import com.main.audiotool.AudioEngine

class VolumeObserver(
    var context: Context,
    handler: Handler?
) : ContentObserver(handler) {
    val preferences: SharedPreferences
            = context.getSharedPreferences(context.getString(R.string.app_mode), Context.MODE_PRIVATE)
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val bluetoothStreamType = 6
    var streamType = 3
    var maxVolume = 0
    /**
     * Starts at 0, so the first change at a volume of 0 sends nothing.
     */
    var lastVolume = 0
    
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        
        // When the service is not running, nothing is stored and lastVolume stays as it was.
        if (!AudioEffectService.isRunningInstance())  return
       
        if (BluetoothUtils.isBluetoothConnected(context)) {
            streamType = bluetoothStreamType
            preferences.edit().putInt(context.getString(R.string.btVolume), audioManager.getStreamVolume(streamType)).apply()
        } else {
            streamType = 3
            preferences.edit().putInt(context.getString(R.string.hardwareVolume), audioManager.getStreamVolume(streamType)).apply()
        }
        
        maxVolume = audioManager.getStreamMaxVolume(streamType)
        val currentVolume = audioManager.getStreamVolume(streamType)

        val delta = currentVolume - lastVolume
        if (delta != 0) {
            lastVolume = currentVolume
            // Integer truncation: a volume of 7 out of 15 gives 46.67, sent as 46.
            val volumePercent = (((currentVolume.toFloat() / maxVolume) * 100).toInt()).toShort()
            AudioEngine.canchjeunint(volumePercent)
        }
    }

}
