/*
 * Shows volume-boost and fine-tune sliders in a mono or stereo layout, and keeps the app_mode
 * preferences, the sliders and AudioEngine in step. onViewCreated obtains the preferences and sets
 * the button handlers. onStart then attaches the slider listeners, loads six stored values, pushes
 * them to the sliders and engine, and finally applies the stored balance mode. setBalanceMode
 * re-sends either the left/right pair or the mono value to both channels. The int fields hold the
 * values last loaded and are shared with the listener classes, which are constructed with this
 * fragment.
 */
package app.clarity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks.ClickHandler
import app.ui.binding.EqualizerLayoutBinding
import app.audio.Constants
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import androidx.fragment.app.Fragment

class VolumeFragment : Fragment() {
    /**
     * binding is non-null only between onCreateView and onDestroyView, and every `!!` use depends
     * on being called within that window.
     */
    var binding: EqualizerLayoutBinding? = null
    var preferences: SharedPreferences? = null
    /**
     * balanceState is 1 in stereo and 0 in mono, and only setBalanceMode sets it.
     */
    var balanceState = 0

    val TAG = "VolumeFragment"
    /**
     * The boosts default to Constants.MIN_DB_OFFSET and the fine tunes default to 0 when nothing
     * is stored.
     */
    var monoVolumeBoost = 0
    var leftVolumeBoost = 0
    var rightVolumeBoost = 0
    var monoFineTune = 0
    var leftFineTune = 0
    var rightFineTune = 0

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * onDestroy removes whichever runnable was last stored here from mainHandler, so it cannot run
     * after the fragment is destroyed.
     */
    var prevRunnable: Runnable? = null
    var values: MutableMap<String, Int> = LinkedHashMap()
    var mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return EqualizerLayoutBinding.inflate(inflater, container).also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        prevRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // values is emptied with the view, so a recreated view starts with an empty map.
        values.clear()
    }

    /**
     * preferences must already be set by onViewCreated, because every read here uses `!!`.
     */
    override fun onStart() {
        super.onStart()

        // Each slider gets its own listener class holding this fragment, so the listeners can read
        // and update the shared fields.
        binding!!.applyButton.setOnRangeChangedListener(VolumeBoostListener(this))
        binding!!.seekbarLevels.setOnRangeChangedListener(TuningBarListener(this))
        binding!!.applyButtonLeft.setOnRangeChangedListener(VolumeBoostLeftListener(this))
        binding!!.applyButtonRight.setOnRangeChangedListener(VolumeBoostRightListener(this))
        binding!!.seekbarLevelsLeft.setOnRangeChangedListener(TuningLeftListener(this))
        binding!!.seekbarLevelsRight.setOnRangeChangedListener(TuningRightListener(this))


        monoVolumeBoost = preferences!!.getInt(getString(R.string.current_mono_volume_boost), Constants.MIN_DB_OFFSET)
        leftVolumeBoost = preferences!!.getInt(getString(R.string.current_left_volume_boost), Constants.MIN_DB_OFFSET)
        rightVolumeBoost = preferences!!.getInt(getString(R.string.current_right_volume_boost), Constants.MIN_DB_OFFSET)

        monoFineTune = preferences!!.getInt(getString(R.string.mono_fine_tune), 0)
        leftFineTune = preferences!!.getInt(getString(R.string.left_fine_tune), 0)
        rightFineTune = preferences!!.getInt(getString(R.string.right_fine_tune), 0)

        binding!!.applyButton.setProgress(monoVolumeBoost.toFloat())
        binding!!.applyButtonLeft.setProgress(leftVolumeBoost.toFloat())
        binding!!.applyButtonRight.setProgress(rightVolumeBoost.toFloat())
        // This sends the stored left/right boosts as Shorts. In mono mode, the setBalanceMode call
        // below replaces them with the mono value for both channels.
        AudioEngine.biblbhjeunio(leftVolumeBoost.toShort(), rightVolumeBoost.toShort())

        binding!!.seekbarLevels.setProgress(monoFineTune.toFloat())
        binding!!.seekbarLevelsLeft.setProgress(leftFineTune.toFloat())
        binding!!.seekbarLevelsRight.setProgress(rightFineTune.toFloat())
        AudioEngine.bhjeunlennbon(leftFineTune.toShort(), rightFineTune.toShort())

        // Read in user preferences
        val volumeBalance = preferences!!.getInt(getString(R.string.volumeBalance), 0)
        // Only a stored 1 selects stereo, and any other value falls to mono. setBalanceMode then
        // writes back 0 or 1.
        setBalanceMode(volumeBalance == 1)

        // The subscriber flag is sent as 1 or 0 with a screen-view event, and the host activity is
        // cast to MainActivity.
        val isSub = if ((activity as MainActivity).isSubscriber) 1L else 0L
        (activity as MainActivity).getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                        putString(FirebaseAnalytics.Param.SCREEN_NAME, TAG)
                        putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG)
                        putLong("Subscriber", isSub) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs before onStart, so preferences is set by the time onStart reads it.
        preferences = requireActivity().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)

        val isSub = if ((activity as MainActivity).isSubscriber) 1L else 0L
        binding!!.btnHomeLR.setOnClickListener(HomeLrClickListener(this, isSub))
        // 18 identifies this button's action in ClickHandler
        binding!!.btnBalance.setOnClickListener(ClickHandler(this, 18))

    }

    /**
     * Hiding uses GONE, so the hidden views take up no layout space.
     */
    fun setChannelViewsVisible(visible: Boolean) {
        // Shows or hides the home button and the all-channels header.
        if (visible) {
            binding!!.btnHomeLR.visibility = View.VISIBLE
            binding!!.headerAllChannels.visibility = View.VISIBLE
        } else {
            binding!!.btnHomeLR.visibility = View.GONE
            binding!!.headerAllChannels.visibility = View.GONE
        }
    }

    /**
     * Sets the balance mode.  When isStereo is true, it will enable the user
     * to set the levels of the left and right channels individually rather
     * than the mono channel.
     */
    fun setBalanceMode(isStereo: Boolean) {
        // Both branches re-read preferences instead of using the fields, so the engine gets the
        // stored values. For example, with left 4 and right 7 stereo sends (4, 7), and with mono 5
        // mono sends (5, 5); fine tune follows the same pattern.
        if (isStereo) {
            binding!!.monoModeLayout.visibility = View.GONE
            binding!!.stereoModeLayout.visibility = View.VISIBLE
            balanceState = 1

            preferences!!.edit().putInt(getString(R.string.volumeBalance), 1).apply()

            leftVolumeBoost = preferences!!.getInt(getString(R.string.current_left_volume_boost), Constants.MIN_DB_OFFSET)

            rightVolumeBoost = preferences!!.getInt(getString(R.string.current_right_volume_boost), Constants.MIN_DB_OFFSET)

            AudioEngine.biblbhjeunio(leftVolumeBoost.toShort(), rightVolumeBoost.toShort())

            leftFineTune = preferences!!.getInt(getString(R.string.left_fine_tune), 0)

            rightFineTune = preferences!!.getInt(getString(R.string.right_fine_tune), 0)

            AudioEngine.bhjeunlennbon(leftFineTune.toShort(), rightFineTune.toShort())

        } else {
            binding!!.monoModeLayout.visibility = View.VISIBLE
            binding!!.stereoModeLayout.visibility = View.GONE
            preferences!!.edit().putInt(getString(R.string.volumeBalance), 0).apply()
            balanceState = 0

            monoVolumeBoost = preferences!!.getInt(getString(R.string.current_mono_volume_boost), Constants.MIN_DB_OFFSET)

            AudioEngine.biblbhjeunio(monoVolumeBoost.toShort(), monoVolumeBoost.toShort())

            monoFineTune = preferences!!.getInt(getString(R.string.mono_fine_tune), 0)

            AudioEngine.bhjeunlennbon(monoFineTune.toShort(), monoFineTune.toShort())
        }
    }
}
