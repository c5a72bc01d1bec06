/*
 * Collects survey answers, usage counters, hearing test and audio settings, device details and
 * engine values into one SurveyRecord, hands it to saveEventually, and then returns the user to
 * the main screen. Most fields come from the mode preferences, and missing strings are stored as
 * empty text. The database-backed fields come from ReportSummaries, whose calls block until their
 * tasks finish. After the record is handed off, the three free-text survey answers are blanked on
 * the network executor, and MainActivity is started with CLEAR_TOP, optionally carrying a
 * survey-received snackbar message.
 */
package app.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import app.audio.AppExecutors
import app.audio.Constants
import app.bluetooth.BluetoothUtils
import app.model.SurveyRecord
import app.utils.MathUtils

object SurveySubmission {

    /**
     * Shared instance. Both finishSurvey and upload end in submitSurvey.
     */
    val uploader = Uploader()

    fun finishSurvey(activity: Activity, showSnackbar: Boolean) = uploader.submitSurvey(activity, showSnackbar)


    class Uploader() {
        fun submitSurvey(activity: Activity, showSnackbar: Boolean) {
            val report = ReportSummaries.summarizer
            val pref = (activity.application as MainApp).modePreferences
            val surveyRecord = SurveyRecord()
            // Each string read falls back to an empty string, both for a missing key and, through
            // the elvis, for a stored null.
            surveyRecord.put("USER_ID", pref.getString(activity.getString(R.string.pUserId), "") ?: "")
            surveyRecord.put(
                "Q_WHAT_YOU_USE_AMIHEAR_FOR",
                pref.getString(activity.getString(R.string.pSurveyWhatDoYouUseAmiHearForAnswer), "") ?: ""
            )
            surveyRecord
                .put("Q_AMIHEAR_MAIN_BENEFIT", pref.getString(activity.getString(R.string.pSurveyMainBenefitAnswer), "") ?: "")
            surveyRecord
                .put("Q_AMIHEAR_IMPROVE", pref.getString(activity.getString(R.string.pSurveyHowToImproveAnswer), "") ?: "")
            surveyRecord.put("EMAIL", pref.getString(activity.getString(R.string.pSurveyEmail), "") ?: "")
            // Country code from the configuration's locale. It is an empty string when that locale
            // names no country.
            surveyRecord.put("COUNTRY", activity.resources.configuration.locale.country ?: "")
            surveyRecord.put("SUBSCRIBER", pref.getBoolean(activity.getString(R.string.pIsSubscriber), false))
            surveyRecord.put(
                "DATE_STARTED_USING_APP",
                pref.getString(activity.getString(R.string.pFirstOpenAppDay), "") ?: ""
            )
            surveyRecord.put(
                "DATE_SURVEY_TAKEN",
                pref.getString(activity.getString(R.string.pDateSurveyTaken), "") ?: ""
            )
            surveyRecord.put("HOW_OFTEN_USE_APP", pref.getInt(activity.getString(R.string.pHowOftenUseApp), 0))
            surveyRecord.put("HOW_OFTEN_PRESS_LIVE_TALK", pref.getInt(activity.getString(R.string.liveTalk_press_count), 0))
            // Runs the count task on its own executor thread and waits for the result.
            surveyRecord.put("NUM_HEARING_TEST", report.hearingTestCount(activity))

            val hearingText = report.hearingTestSummary(activity)
            surveyRecord.put("HEARING_TEST_RESULT", hearingText)
            val filePath = activity.getExternalFilesDir("Recordings")
            // listFiles returns null on an I/O error or when the path is not a directory, and the
            // count below then reports 0.
            val recordings = filePath!!.listFiles()
            surveyRecord.put("NUM_RECORDINGS", recordings?.size ?: 0)

            // put equalizer summary
            val equalizer = report.equalizerSummary(activity)
            surveyRecord.put("EQUALIZER_FREQUENCY_VALUES", equalizer)
            surveyRecord.put("STEREO_MONO", report.channelMode(activity))
            val current_mode = activity.getString(R.string.current_mode)
            // Despite the variable name, this holds the stored current mode, not a profile.
            val currentProfile = pref.getString(current_mode, "")
            surveyRecord.put("CURRENT_MODE", currentProfile ?: "")
            surveyRecord.put("NOISE_REDUCTION_LEVEL", report.noiseReductionLevel(activity))
            surveyRecord.put("PHONE_MODEL", report.deviceInfo())
            surveyRecord.put("OS_VERSION", Build.VERSION.RELEASE)
            surveyRecord.put("APP_NUM", AudioEngine.dactyhjeunl())
            val damndhjeune = AudioEngine.damndhjeune()
            surveyRecord.put("APP_VERSION", damndhjeune)
            surveyRecord.put("MIC_SELECTION", report.micSelection(activity))
            val hardwarePref = (activity.application as MainApp).modePreferences
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The connection check picks which stream and which saved-volume key are reported.
            val isBluetoothConnected = BluetoothUtils.isBluetoothConnected(activity)
            val hardwareVolume: Int
            val audioMode: String
            // stream 6 is the Bluetooth SCO stream
            if (isBluetoothConnected) {
                // Without a saved Bluetooth volume, the default is the stream maximum scaled by
                // Constants.DEFAULT_RATIO and rounded. For example, a ratio of 0.5 and a maximum
                // of 16 give 8.
                hardwareVolume = hardwarePref.getInt(activity.getString(R.string.btVolume), MathUtils.roundToInt(Constants.DEFAULT_RATIO * audioManager.getStreamMaxVolume(6)))
                audioMode = "BT"
            } else {
                hardwareVolume = hardwarePref.getInt(activity.getString(R.string.hardwareVolume), MathUtils.roundToInt(Constants.DEFAULT_RATIO * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)))
                audioMode = "Music"
            }
            // Reports the level against the same stream's maximum, followed by the route, e.g. 8 /
            // 16 - BT.
            val volume = "$hardwareVolume / ${if (isBluetoothConnected) audioManager.getStreamMaxVolume(6) else audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)} - $audioMode"
            surveyRecord.put("HARDWARE_VOLUME", volume)
            surveyRecord.put("AUDIO_INPUTS", pref.getString(activity.getString(R.string.inputInfo), "") ?: "")
            surveyRecord.put("AUDIO_OUTPUTS", pref.getString(activity.getString(R.string.outputInfo), "") ?: "")
            surveyRecord.put(
                "USE_BT_SCO",
                pref.getString(activity.getString(R.string.usesBluetoothSCO), "") ?: ""
            )
            surveyRecord.put("AE_HEALTH", AudioEngine.damhjeunnddam())
            // A balance of 0, the default, means mono, the same test that
            // ReportSummaries.channelMode uses.
            val is_mono = pref.getInt(activity.getString(R.string.volumeBalance), 0) == 0
            // FOR MONO
            if (is_mono) {
                // Mono keeps one boost and one fine-tune value, so the same numbers are written
                // for both ears.
                val left_db = pref.getInt(
                    activity.getString(R.string.current_mono_volume_boost),
                    Constants.MIN_DB_OFFSET
                )
                val left_fine_tuning = pref.getInt(activity.getString(R.string.mono_fine_tune), 0)
                surveyRecord.put("VOLUME_BOOST_LEVEL_LEFT", left_db)
                surveyRecord.put("VOLUME_BOOST_LEVEL_RIGHT", left_db)
                surveyRecord.put("FINE_TUNING_LEVEL_LEFT", left_fine_tuning)
                surveyRecord.put("FINE_TUNING_LEVEL_RIGHT", left_fine_tuning)
            } else { // FOR STEREO
                val left_db = pref.getInt(
                    activity.getString(R.string.current_left_volume_boost),
                    Constants.MIN_DB_OFFSET
                )
                val right_db = pref.getInt(
                    activity.getString(R.string.current_right_volume_boost),
                    Constants.MIN_DB_OFFSET
                )
                val left_fine_tuning = pref.getInt(activity.getString(R.string.left_fine_tune), 0)
                val right_fine_tuning = pref.getInt(activity.getString(R.string.right_fine_tune), 0)
                surveyRecord.put("VOLUME_BOOST_LEVEL_LEFT", left_db)
                surveyRecord.put("VOLUME_BOOST_LEVEL_RIGHT", right_db)
                surveyRecord.put("FINE_TUNING_LEVEL_LEFT", left_fine_tuning)
                surveyRecord.put("FINE_TUNING_LEVEL_RIGHT", right_fine_tuning)
            }
            // All fields must be put before this call, since the record is not touched again in
            // this method.
            surveyRecord.saveEventually()
            val executor = AppExecutors.provider.getInstance().networkExecutor
            // Clears the stored answers on the network executor; this method does not wait for it.
            executor.execute {
                // apply writes to disk in the background. The in-memory values are cleared once
                // this block runs.
                pref.edit().putString(activity.getString(R.string.pSurveyWhatDoYouUseAmiHearForAnswer), "")
                    .putString(activity.getString(R.string.pSurveyMainBenefitAnswer), "")
                    .putString(activity.getString(R.string.pSurveyHowToImproveAnswer), "").apply()
            }
            val intent = Intent(activity, MainActivity::class.java)
            // CLEAR_TOP closes any activities above an existing MainActivity in the task instead
            // of stacking a new one on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (showSnackbar) {
                // The snackbar text travels as an extra keyed by the SnackbarMsg string resource.
                intent.putExtra(
                    activity.getString(R.string.SnackbarMsg),
                    activity.getString(R.string.Survey_Received)
                )
            }
            activity.startActivity(intent)
        }

        // Another entry point to submitSurvey with identical arguments, like finishSurvey.
        fun upload(activity: Activity, showSnackbar: Boolean) = submitSurvey(activity, showSnackbar)
    }
}
