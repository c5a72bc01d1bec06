/*
 * Builds short text and number summaries of the user's settings and device for a report, reading
 * most values from the app's mode preferences. The two database-backed summaries each run a task
 * on a fresh single-thread executor and block on get() until the result is ready. The equalizer
 * output depends on the stored basic/advanced choice, and the noise level depends on the
 * subscriber flag.
 */
package app.survey

import android.app.Activity
import android.os.Build
import com.main.amihear.R
import com.main.amihear.main.MainApp
import app.audio.Constants
import app.model.HearingTest
import app.ui.EqualizerFragment
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Executors

object ReportSummaries {

    /**
     * Shared instance through which callers reach the summary methods.
     */
    val summarizer = Summarizer()

    class Summarizer {
        fun hearingTestCount(activity: Activity): Int {
            val executor = Executors.newSingleThreadExecutor()
            val submitAllProfiles = executor.submit(HearingTestCountTask(activity))
            // get() blocks the caller until the count task finishes and rethrows a task failure
            // wrapped in ExecutionException.
            val testCount = submitAllProfiles.get() as Int
            executor.shutdown()
            return testCount
        }

        fun deviceInfo(): String {
            return String.format("Brand: %s, Model: %s", Build.BRAND, Build.MODEL)
        }

        // String summary of the current profile's hearing test
        fun hearingTestSummary(activity: Activity): String {
            val executor = Executors.newSingleThreadExecutor()
            val submit = executor.submit(CurrentProfileTask(activity))
            // Cast to a nullable type. A null result makes each safe call below print null, giving
            // name: null, left: null, right: null.
            val currentProfile = submit.get() as HearingTest?
            executor.shutdown()
            return "name: " + currentProfile?.name + ", left: " + currentProfile?.left + ", right: " + currentProfile?.right
        }

        // get String summary of audio channel mode
        fun channelMode(activity: Activity): String {
            val pref = (activity.application as MainApp).modePreferences
            val volume_balance = activity.getString(R.string.volumeBalance)
            val balancing = pref.getInt(volume_balance, 0)
            // Only a stored balance of 0, which is also the default when unset, counts as mono.
            // Any other value, negative included, reports stereo.
            return if (balancing == 0) "mono" else "stereo"
        }

        // string summary of current equalizer settings
        fun equalizerSummary(activity: Activity): String {
            val pref = (activity.application as MainApp).modePreferences
            val eqSelection = activity.getString(R.string.pEQBasicAdvancedSelection)
            val advancedEQMode = pref.getInt(eqSelection, 0)
            // 0, the default when unset, selects the basic three-band summary. Any other value
            // uses the per-ear bands from the advanced presets.
            return if (advancedEQMode == 0) { // BASIC MODE
                val bass = pref.getInt(activity.getString(R.string.pBass), 0)
                val mid = pref.getInt(activity.getString(R.string.pMiddle), 0)
                val treble = pref.getInt(activity.getString(R.string.pTreble), 0)
                "bass: $bass, middle: $mid, treble: $treble"
            } else { // ADVANCED MODE
                val eq16Presets = EqualizerFragment.presets
                val eqFrequencies = eq16Presets.loadBands(activity)
                "EQ16 left " + eqFrequencies.first + " right " + eqFrequencies.second
            }
        }

        // Summary of mic type selected
        fun micSelection(activity: Activity): String {
            val pref = (activity.application as MainApp).modePreferences
            // Defaults to P when the key is unset. The elvis only yields an empty string if a null
            // comes back.
            return pref.getString(activity.getString(R.string.micSelection), "P") ?: ""
        }

        // Noise reduction level for subscribers; everyone else gets 10
        fun noiseReductionLevel(activity: Activity): Int {
            val preferences = (activity.application as MainApp).modePreferences
            val showMaxDbDiffView = preferences.getBoolean(activity.getString(R.string.pIsSubscriber), false)
            // Subscribers get their stored background noise level, or Constants.MAX_DB_OFFSET if
            // none is stored.
            return if (showMaxDbDiffView) {
                val currentNoise = preferences.getInt(activity.getString(R.string.current_background_noise_level), Constants.MAX_DB_OFFSET)
                currentNoise
            } else {
                10
            }
        }

        //task to get hearing test count
        class HearingTestCountTask(val activity: Activity) : Callable<Int> {
            override fun call(): Int {
                val db = (activity.applicationContext as MainApp).advancedHearingAidDatabase
                // Copies every stored test into a list only to count them.
                return ArrayList(db.userDao().all).size
            }
        }
    }
}
