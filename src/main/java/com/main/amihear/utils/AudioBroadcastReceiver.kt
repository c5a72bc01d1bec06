/*
 * Keeps one shared lifecycle observer that registers a broadcast receiver on ON_START and
 * unregisters it on ON_STOP and ON_DESTROY. It registers or unregisters on start and stop only
 * while AudioEffectService is not running, so the receiver stays registered for as long as the
 * service runs. The receiver stops that service when a wired headset is unplugged, a Bluetooth
 * link drops or SCO audio disconnects, and it copies the SCO state into AudioManager.
 */
package com.main.amihear.utils

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.main.amihear.services.AudioEffectService

class AudioBroadcastReceiver(val context: Context) : LifecycleObserver {
    // the first SCO state broadcast received is ignored
    var skipNextScoState = true

    var audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            when (intent.action) {
                AudioManager.ACTION_HEADSET_PLUG -> {
                    // A state of 0 means unplugged; 1, or -1 when the extra is missing, does
                    // nothing.
                    when (intent.getIntExtra("state", -1)) {
                        0 -> {
                            AudioEffectService.stop(context)
                        }
                    }
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    AudioEffectService.stop(context)
                }

                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    if (skipNextScoState) {
                        skipNextScoState = false
                        return
                    }

                    when (intent.getIntExtra(
                        AudioManager.EXTRA_SCO_AUDIO_STATE,
                        -1
                    )) {
                        AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                            // SCO is marked on only when connected; error and connecting both
                            // clear it, and only disconnect also stops the service.
                            audioManager.isBluetoothScoOn = true
                        }
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                            audioManager.isBluetoothScoOn = false
                            AudioEffectService.stop(context)
                        }
                        AudioManager.SCO_AUDIO_STATE_ERROR -> {
                            audioManager.isBluetoothScoOn = false
                        }
                        AudioManager.SCO_AUDIO_STATE_CONNECTING -> {
                            audioManager.isBluetoothScoOn = false
                        }
                        else -> {}
                    }
                }

                else -> {
                    Log.e("AudioBroadcastReceiver", "intent.action not recognized")
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which happens here after onStop has already unregistered it, so the error is caught
            // and logged.
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Log.e("AudioBroadcastReceiver", "" + e.message)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (! AudioEffectService.isRunning) {
            val filter = IntentFilter()
            filter.addAction(AudioManager.ACTION_HEADSET_PLUG)
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            context.registerReceiver(receiver, filter)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (! AudioEffectService.isRunning) {
            try {
                context.unregisterReceiver(receiver)
            } catch (e: Exception) {
                Log.e("AudioBroadcastReceiver", "" + e.message)
            }
        }
    }

    companion object {
        @Volatile
        var instance: AudioBroadcastReceiver? = null

        /**
         * Double-checked locking creates a single instance; only the context from the first call
         * is kept, and later calls ignore theirs.
         */
        fun getInstance(context: Context): AudioBroadcastReceiver =
            instance ?: synchronized(this) {
                instance ?: AudioBroadcastReceiver(context).also { instance = it }
            }
    }
}
