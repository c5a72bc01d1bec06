/*
 * Picks an audio input device from the ones AudioManager reports, passes the device list and the
 * choice to AudioEngine, and stores text summaries in the app's mode preferences. selectMicrophone
 * is the entry point: it sends ids and category codes from toEngineType to
 * AudioEngine.carbchjeunar, picks one device by a fixed priority using findDeviceId, and then
 * calls configureEngine. configureEngine sets a sample rate and flag through applySampleRate.
 * getDeviceTypeName only builds labels for the stored summaries.
 */
package app.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.audiotool.AudioEngine
import app.bluetooth.BluetoothUtils
import java.io.IOException
import java.util.regex.Pattern

object AudioRouting {
/**
 * Any type not listed, including newer platform types, yields "unknown".
 */
fun getDeviceTypeName(type: Int): String {
  return when (type) {
    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "built-in earphone speaker"
    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "built-in speaker"
    AudioDeviceInfo.TYPE_WIRED_HEADSET -> "wired headset (has mic)"
    AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "wired headphones (no mic)"
    AudioDeviceInfo.TYPE_LINE_ANALOG -> "line analog"
    AudioDeviceInfo.TYPE_LINE_DIGITAL -> "line digital"
    AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth device typically used for telephony"
    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "Bluetooth device supporting the A2DP profile"
    AudioDeviceInfo.TYPE_HDMI -> "HDMI"
    AudioDeviceInfo.TYPE_HDMI_ARC -> "HDMI audio return channel"
    AudioDeviceInfo.TYPE_USB_DEVICE -> "USB device"
    AudioDeviceInfo.TYPE_USB_ACCESSORY -> "USB accessory"
    AudioDeviceInfo.TYPE_DOCK -> "DOCK"
    AudioDeviceInfo.TYPE_FM -> "FM"
    AudioDeviceInfo.TYPE_BUILTIN_MIC -> "built-in microphone"
    AudioDeviceInfo.TYPE_FM_TUNER -> "FM tuner"
    AudioDeviceInfo.TYPE_TV_TUNER -> "TV tuner"
    AudioDeviceInfo.TYPE_TELEPHONY -> "telephony"
    AudioDeviceInfo.TYPE_AUX_LINE -> "auxiliary line-level connectors"
    AudioDeviceInfo.TYPE_IP -> "IP"
    AudioDeviceInfo.TYPE_BUS -> "BUS"
    AudioDeviceInfo.TYPE_HEARING_AID -> "Hearing Aid"
    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "built-in speaker safe"
    AudioDeviceInfo.TYPE_USB_HEADSET -> "USB headset"
    else -> "unknown"
  }
}

// Maps an AudioDeviceInfo type to the engine's device category code
fun toEngineType(audioType: Int): Short {
  // USB maps to 3, Bluetooth to 2 and wired to 0, and everything else falls to 1, including the
  // built-in mic and the 0 type passed when no phone mic exists.
  return when (audioType) {
    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> 2.toShort()
    AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY -> 3.toShort()
    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> 0.toShort()
    else -> 1.toShort()
  }
}

/**
 * Overwrites the outputInfo preference with parallel id, type and label lists of the current
 * outputs; nothing is sent to the engine.
 */
fun saveOutputDevices(context: Context) {
  val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  val modePreferences = (context.applicationContext as MainApp).modePreferences

  val deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
  val deviceIds = deviceInfos.map { it.id }
  val outputDevices = deviceInfos.map { it.type }
  val deviceDescriptions = deviceInfos.map { "${it.productName} ${getDeviceTypeName(it.type)}" }

  val outputString =
      "ids: $deviceIds types: $outputDevices names: $deviceDescriptions "
  modePreferences.edit {
    putString(context.getString(R.string.outputInfo), outputString)
  }
}

/**
 * Returns the id of the first device whose type equals an Int or is in a List, so list order in
 * deviceInfos decides ties; any other argument or no match gives null.
 */
fun findDeviceId(deviceInfos: Array<AudioDeviceInfo>, type: Any): Int? {
  return when (type) {
    // 情况1: 单个 Int
    is Int -> {
      deviceInfos.find { it.type == type }?.id
    }
    // 情况2: List<Int>
    is List<*> -> {
      deviceInfos.find { type.contains(it.type) }?.id
    }
    else -> null
  }
}

/**
 * Returns false when no device fits or an IOException is thrown, and then writes no preferences; a
 * phone-mic request with no built-in mic still returns true.
 */
fun selectMicrophone(context: Context, micType: MicType): Boolean {
  val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  try {
    val deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
    val deviceIds = deviceInfos.map { it.id }
    val inputDevices = deviceInfos.map { it.type }
    val deviceDescriptions =
        deviceInfos.map { "${it.productName} ${getDeviceTypeName(it.type)}" }

    // The engine gets the full input list before any choice is made, as parallel short arrays of
    // ids and category codes plus the count.
    AudioEngine.carbchjeunar(
        deviceIds.map { it.toShort() }.toShortArray(),
        inputDevices.map { toEngineType(it.toInt())}.toShortArray(),
        deviceIds.size.toShort())

    // 提取各类型设备ID
    val selectedBuiltinMicDeviceId: Int? =
        deviceInfos.find {
          // Prefers the built-in mic whose address is "bottom", else the first built-in mic of any
          // address.
          it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC && it.address == "bottom"
        }?.id ?: findDeviceId(deviceInfos, AudioDeviceInfo.TYPE_BUILTIN_MIC)
    val wiredHeadsetId = findDeviceId(deviceInfos, AudioDeviceInfo.TYPE_WIRED_HEADSET)
    val wiredHeadphoneId =
        findDeviceId(deviceInfos, AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
    val bluetoothSCOId = findDeviceId(deviceInfos, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
    val bluetoothA2DPId = findDeviceId(deviceInfos, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
    // TYPE_USB_HEADSET is searched only on API 26 and later.
    val usbId =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          findDeviceId(
              deviceInfos,
              listOf(
                  AudioDeviceInfo.TYPE_USB_HEADSET,
                  AudioDeviceInfo.TYPE_USB_ACCESSORY,
                  AudioDeviceInfo.TYPE_USB_DEVICE))
        } else {
          findDeviceId(
              deviceInfos,
              listOf(AudioDeviceInfo.TYPE_USB_ACCESSORY, AudioDeviceInfo.TYPE_USB_DEVICE))
        }
    // 确定实际使用的设备
    val (selectedDeviceId, selectedDeviceType) =
        when {
          // 1. 用户选择手机麦克风
          micType == MicType.PHONE_MIC ->
              when {
                // With no built-in mic, (0, 0) is still passed on, so configureEngine sets id and
                // category but matches none of its rate branches.
                selectedBuiltinMicDeviceId != null ->
                    Pair(selectedBuiltinMicDeviceId, AudioDeviceInfo.TYPE_BUILTIN_MIC)
                else -> Pair(0, 0)
              }
          // 2. 用户选择其他
          wiredHeadphoneId != null ->
              Pair(wiredHeadphoneId, AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
          // Other choices follow this priority: wired headphones, wired headset, USB, SCO when
          // Constants.DEFAULT_FLAG is set, then A2DP; with headphones and a Bluetooth headset both
          // present, the headphones win.
          wiredHeadsetId != null -> Pair(wiredHeadsetId, AudioDeviceInfo.TYPE_WIRED_HEADSET)
          usbId != null ->
              Pair(usbId, AudioDeviceInfo.TYPE_USB_HEADSET)
          bluetoothSCOId != null && Constants.DEFAULT_FLAG ->
              Pair(bluetoothSCOId, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
          bluetoothA2DPId != null ->
              Pair(bluetoothA2DPId, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
          else -> {
            Log.w("MicSelect/capitcahjeunpCallAudioEngine", "Unknown microphone type")
            // Returning here skips configureEngine and every preference write, so the earlier
            // stored selection stays.
            return false
          }
        }
    // 配置录音引擎
    configureEngine(selectedDeviceType, selectedDeviceId)

    // 保存状态
    val modePreferences = (context.applicationContext as MainApp).modePreferences
    modePreferences.edit {
      putString(
          context.getString(R.string.inputInfo),
          "ID: $selectedDeviceId ids: $deviceIds types: $inputDevices names: $deviceDescriptions ")
    }
    saveOutputDevices(context)
    modePreferences.edit { putString(context.getString(R.string.micSelection), micType.code) }
  } catch (e: IOException) {
    Log.e("AudioManager", "Exception $e")
    return false
  }
  return true
}

/**
 * Passes the rate in hertz to AudioEngine.fhjeunerferoe, then the boolean as 1 or 0 to
 * AudioEngine.ferrfichjeun.
 */
fun applySampleRate(sampleRate: Int, useAudioPro: Boolean) {
  AudioEngine.fhjeunerferoe(sampleRate)
  AudioEngine.ferrfichjeun(if (useAudioPro) 1 else 0)
}

/**
 * Sets the device id and category, then chooses the rate and flag by type, and types outside the
 * four groups get no rate call; the !! makes a null from BluetoothUtils.getDeviceInfo throw.
 */
fun configureEngine(deviceType: Int, deviceId: Int) {
  BluetoothUtils.getDeviceInfo()
  AudioEngine.fihjeunsfili()
  AudioEngine.adhjeunacaf(deviceId)
  AudioEngine.capitcahjeunp(toEngineType(deviceType))
  when (deviceType) {
    AudioDeviceInfo.TYPE_USB_HEADSET,
    AudioDeviceInfo.TYPE_USB_ACCESSORY,
    AudioDeviceInfo.TYPE_USB_DEVICE -> {
      // USB gets 48000 with the flag on only when AudioEngine.fihjeunsfili() is true and the
      // lowercased device string contains the fixed substring; otherwise it gets 16000 with the
      // flag off.
      if (AudioEngine.fihjeunsfili()) {
        val deviceInfo = BluetoothUtils.getDeviceInfo()
        val pattern = Pattern.compile("pixel")
        if (pattern.matcher(deviceInfo!!.lowercase()).find()) {
          applySampleRate(48000, true)
        } else {
          applySampleRate(16000, false)
        }
      } else {
        applySampleRate(16000, false)
      }
    }

    AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
      // On API 28 and later Bluetooth always runs at 48000, with the flag off on a substring match
      // and on otherwise.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val deviceInfo = BluetoothUtils.getDeviceInfo()
        val pattern = Pattern.compile("huawei")
        if (pattern.matcher(deviceInfo!!.lowercase()).find()) {
          applySampleRate(48000, false)
        } else {
          applySampleRate(48000, true)
        }
      } else {
        applySampleRate(16000, true)
      }
    }

    // A substring match while AudioEngine.fihjeunsfili() is true returns early with 48000 and the
    // flag off; otherwise 48000 or 16000, both with the flag on.
    AudioDeviceInfo.TYPE_BUILTIN_MIC -> {
      if (AudioEngine.fihjeunsfili()) {
        val deviceInfo = BluetoothUtils.getDeviceInfo()
        val pattern = Pattern.compile("huawei")
        if (pattern.matcher(deviceInfo!!.lowercase()).find()) {
          applySampleRate(48000, false)
          return
        }
      }
      if (AudioEngine.fihjeunsfili()) {
        applySampleRate(48000, true)
      } else {
        applySampleRate(16000, true)
      }
    }

    AudioDeviceInfo.TYPE_WIRED_HEADSET,
    AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> {
      // Wired input never checks the device string.
      if (AudioEngine.fihjeunsfili()) {
        applySampleRate(48000, true)
      } else {
        applySampleRate(16000, true)
      }
    }
  }
}
}
