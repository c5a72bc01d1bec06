/*
 * Shows an equalizer screen with a three-slider basic mode (bass, middle, treble) and a 16-band
 * advanced mode whose left and right gain maps live in the companion object, so they outlive any
 * one view. onViewCreated reads the saved slider values, tab and left/right selection from one
 * shared preferences file, loads the 16-band maps through EqualizerPresets, and wires the tabs,
 * sliders and buttons to listener objects that receive this fragment. selectBasicAdvanced and
 * setLeftRightMode persist the new choice, redraw the affected controls and, for the tab choice,
 * pass 1 or 2 to AudioEngine.borbthjeunann. onPause writes the band maps as JSON and the three
 * slider positions back to the same file, so it relies on onViewCreated having set prefs and
 * binding first.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.services.AudioEffectService
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.audiotool.AudioEngine
import adapters.Eq16Adapter
import app.bluetooth.BluetoothUtils
import app.audio.Constants
import app.task.AppConfig
import app.ui.binding.EqualizerBinding

class EqualizerFragment : Fragment() {

    /**
     * A color resource id, not a color; it is resolved with ContextCompat.getColor each time the
     * tabs are redrawn.
     */
    private val disabledColor = R.color.grey_disabled

    /**
     * Companion state is shared by every instance of this fragment; loadBands and setLeftRightMode
     * reassign these maps, and onPause serializes whatever they hold at that moment.
     */
    companion object {
        @JvmField val presets = EqualizerPresets()
        /**
         * Until loadBands runs, each frequency in Constants.FREQUENCY_VALUES maps to a gain of 0.
         */
        var leftBands: Map<Int, Int> = presets.defaultBands()
        var rightBands: Map<Int, Int> = presets.defaultBands()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * is alive and throws outside that window.
     */
    @JvmField var binding: EqualizerBinding? = null

    /**
     * Re-read on every resume and checked by selectBasicAdvanced before advanced mode may open.
     */
    var subscribed = false
    /**
     * 0 shows the three sliders, 1 the 16-band list; persisted under pEQBasicAdvancedSelection.
     */
    var basicAdvancedMode = 0
    /**
     * 0 means both ears, 1 left only, 2 right only, as setLeftRightMode assigns it; persisted
     * under pEQ16LeftRight.
     */
    var leftRightMode = 0
    /**
     * Created in onViewCreated, so setLeftRightMode must not be reached before the view exists.
     */
    lateinit var eq16Adapter: Eq16Adapter
    /**
     * Set in onViewCreated; onPause, selectBasicAdvanced and setLeftRightMode dereference it with
     * !!, so none of them may run earlier.
     */
    @JvmField var prefs: SharedPreferences? = null

    val bandCache = mutableMapOf<Int?, Int?>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EqualizerBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; the next onCreateView inflates a fresh
        // one.
        binding = null
        bandCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, so a subscription gained while the paywall screen was open
        // counts as soon as the user comes back.
        subscribed = AppConfig.isSubscribed(this)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "EqualizerFragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "EqualizerFragment")
        // The subscriber flag is sent as a long, 1 or 0.
        bundle.putLong("Subscriber", (if (subscribed) 1 else 0).toLong())
        (activity as MainActivity).analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // Non-subscribers are pushed back to basic mode on every resume, which also persists 0 and
        // calls the engine with 1.
        if (!subscribed) {
            selectBasicAdvanced(0)
        }
    }

    override fun onPause() {
        super.onPause()
        val ctx = requireContext()
        val gson = Gson()
        // Gson writes map keys as JSON strings, so a band 1000 with gain 3 is stored as "1000":3.
        val leftJson = gson.toJson(leftBands)
        val rightJson = gson.toJson(rightBands)

        // Same file name as this.prefs, fetched again from the context; the band JSON and the
        // slider ints end up side by side.
        val prefs = ctx.getSharedPreferences(ctx.getString(R.string.app_mode), Context.MODE_PRIVATE)
        prefs.edit().putString("left16EQ", leftJson).apply()
        prefs.edit().putString("right16EQ", rightJson).apply()
        // Only the left thumb of each range slider is saved, and its float progress is truncated
        // to an int; onViewCreated reads these keys back.
        this.prefs!!.edit().putInt(getString(R.string.pBass), binding!!.bassSeekBar.leftSeekBar.progress.toInt()).apply()
        this.prefs!!.edit().putInt(getString(R.string.pMiddle), binding!!.middleSeekBar.leftSeekBar.progress.toInt()).apply()
        this.prefs!!.edit().putInt(getString(R.string.pTreble), binding!!.trebleSeekBar.leftSeekBar.progress.toInt()).apply()
    }

    /**
     * The TypeToken subclasses keep the generic Map<Int, Int> type at runtime, so Gson can turn
     * the string keys back into integers.
     */
    class LeftBandsTypeToken : TypeToken<Map<Int?, Int?>?>()
    class RightBandsTypeToken : TypeToken<Map<Int?, Int?>?>()

    class EqualizerPresets {
        /**
         * Restores both 16-band maps from preferences, or default zero gains when nothing is
         * saved, and assigns them to the companion maps as well as returning them.
         */
        fun loadBands(ctx: Context): Pair<Map<Int, Int>, Map<Int, Int>> {
            val prefs =
                ctx.getSharedPreferences(ctx.getString(R.string.app_mode), Context.MODE_PRIVATE)
            val gson = Gson()

            val leftJson = prefs.getString("left16EQ", null)
            val rightJson = prefs.getString("right16EQ", null)

            // Only the left key decides which branch runs; onPause always writes both keys
            // together.
            return if (leftJson != null) {
                val left: Map<Int, Int> = gson.fromJson(leftJson, LeftBandsTypeToken().type)
                val right: Map<Int, Int> = gson.fromJson(rightJson, RightBandsTypeToken().type)
                leftBands = left
                rightBands = right
                Pair(left, right)
            } else {
                // Two separate calls give left and right their own map objects, so later edits to
                // one side do not show on the other.
                val def = defaultBands()
                val defRight = defaultBands()
                leftBands = def
                rightBands = defRight
                Pair(def, defRight)
            }
        }

        /**
         * associateWith keeps the order of FREQUENCY_VALUES in the resulting map, and a repeated
         * frequency would collapse into a single key.
         */
        fun defaultBands(): Map<Int, Int> =
            Constants.FREQUENCY_VALUES.associateWith(ZeroBandMapper)

        // Every band starts at a gain of 0
        object ZeroBandMapper : (Int) -> Int {
            override fun invoke(frequency: Int): Int = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        prefs = requireContext().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)
        (requireActivity().application as MainApp).advancedHearingAidDatabase
        // The saved tab is restored before updateModeUi, which reads basicAdvancedMode; onResume
        // may still force basic afterwards for non-subscribers.
        basicAdvancedMode = prefs!!.getInt(getString(R.string.pEQBasicAdvancedSelection), 0)
        updateModeUi()

        binding!!.llEqBasic.setOnClickListener(BottomTabClickListener(this, 1))
        binding!!.llEqAdvanced.setOnClickListener(SecondaryTabClickListener(this, 1))

        // Retrieve saved band values (default 0)
        val bassVal = prefs!!.getInt(getString(R.string.pBass), 0)
        val middleVal = prefs!!.getInt(getString(R.string.pMiddle), 0)
        val trebleVal = prefs!!.getInt(getString(R.string.pTreble), 0)

        // Insertion-ordered map keyed by band name; the !! lookups below hold because all three
        // keys are inserted here.
        audioEngine3EQ = linkedMapOf(
            Pair("bass", bassVal),
            Pair("middle", middleVal),
            Pair("treble", trebleVal)
        )

        val bassStr = audioEngine3EQ["bass"].toString()
        val middleStr = audioEngine3EQ["middle"].toString()
        val trebleStr = audioEngine3EQ["treble"].toString()

        // Saved ints become slider floats, e.g. a stored 5 shows as progress 5.0.
        binding!!.bassSeekBar
            .setProgress(audioEngine3EQ["bass"]!!.toFloat())
        binding!!.middleSeekBar
            .setProgress(audioEngine3EQ["middle"]!!.toFloat())
        binding!!.trebleSeekBar
            .setProgress(audioEngine3EQ["treble"]!!.toFloat())


        // The "0" pattern drops decimals from the indicator, so 5.0 is shown as 5.
        binding!!.bassSeekBar.setIndicatorTextDecimalFormat("0")
        binding!!.bassSeekBar
            .setOnRangeChangedListener(BassSeekBarListener(this))
        binding!!.middleSeekBar.setIndicatorTextDecimalFormat("0")
        binding!!.middleSeekBar
            .setOnRangeChangedListener(MiddleSeekBarListener(this))
        binding!!.trebleSeekBar.setIndicatorTextDecimalFormat("0")
        binding!!.trebleSeekBar
            .setOnRangeChangedListener(TrebleSeekBarListener(this))

        // 16-band EQ Presets
        val loaded = presets.loadBands(requireContext())
        // loadBands has already assigned the companion maps, so these two lines store the same
        // references again.
        leftBands = loaded.first
        rightBands = loaded.second
        val leftJson = leftBands.toString()
        val rightJson = rightBands.toString()


        // Initialize RecyclerView adapter
        eq16Adapter = Eq16Adapter(requireContext(), leftBands, rightBands)
        binding!!.eq16RecyclerView.adapter = eq16Adapter
        // Horizontal layout so the 16 bands scroll side by side.
        binding!!.eq16RecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Restore left/right mode and update UI
        leftRightMode = prefs!!.getInt(getString(R.string.pEQ16LeftRight), 0)
        // The adapter gets the restored mode before the radio buttons are redrawn for it.
        eq16Adapter.setEqMode(leftRightMode)
        updateLeftRightUi(leftRightMode)

        binding!!.radioLeft.setOnClickListener(BottomTabClickListener(this, 0))
        binding!!.radioRight.setOnClickListener(SecondaryTabClickListener(this, 0))
        // Both buttons share one listener class, told apart by the codes 1 for using both sides
        // and 0 for reset.
        binding!!.useBothLR.setOnClickListener(EqualizerClickListener(this, 1))
        binding!!.resetEqBtn.setOnClickListener(EqualizerClickListener(this, 0))
    }


    /**
     * Position 0 always switches to basic. Any other position opens the paywall for
     * non-subscribers and leaves the mode unchanged; for subscribers it logs the tap, persists 1,
     * redraws and tells the engine 2.
     */
    fun selectBasicAdvanced(position: Int) {

        if (position == 0) {
            prefs!!.edit().putInt(getString(R.string.pEQBasicAdvancedSelection), 0).apply()
            basicAdvancedMode = 0
            updateModeUi()
            AudioEngine.borbthjeunann(1)
        } else {
            // Advanced Eq selected
            if (!subscribed) {
                // Mode and preference stay as they were; on return, onResume refreshes subscribed
                // and forces basic again if the user has still not subscribed.
                startActivity(
                    Intent(
                        requireActivity(),
                        PaywallActivity::class.java
                    )
                )
            } else {
                // Always 1 here, since this branch only runs when subscribed is true.
                val subscribedLong = if (subscribed) 1.toLong() else 0.toLong()
                val firebaseAnalytics: FirebaseAnalytics =
                    (activity as MainActivity).analytics
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "EQAdvancedBtnSubscribed")
                bundle.putLong("Subscriber", subscribedLong)
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
                prefs!!.edit().putInt(getString(R.string.pEQBasicAdvancedSelection), 1).apply()
                basicAdvancedMode = 1
                updateModeUi()
                AudioEngine.borbthjeunann(2)
            }
        }
    }

    /**
     * Highlights the chosen tab, swaps between the three-slider layout and the 16-band list, and
     * in advanced mode decides how the left/right controls are shown.
     */
    private fun updateModeUi() {
        when (basicAdvancedMode) {
            0 -> {
                requireActivity().runOnUiThread { binding!!.llEqBasic.animate() }
                binding!!.txtBasic.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorMain
                    )
                )
                binding!!.viewBasic.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorMain
                    )
                )
                binding!!.txtAdvanced.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        disabledColor
                    )
                )
                binding!!.viewAdvanced.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        disabledColor
                    )
                )
                // Basic mode hides the 16-band list together with its left/right controls.
                binding!!.eq16RecyclerView.isVisible = false
                binding!!.leftRightRadioGroup.isVisible = false
                binding!!.eqLayout.isVisible = true
            }
            1 -> {

                requireActivity().runOnUiThread { binding!!.llEqAdvanced.animate() }

                binding!!.txtBasic.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        disabledColor
                    )
                )
                binding!!.viewBasic.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        disabledColor
                    )
                )

                // The advanced tab is highlighted with colorPrimary, while the basic tab uses
                // colorMain.
                binding!!.txtAdvanced.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                binding!!.viewAdvanced.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )

                binding!!.eq16RecyclerView.isVisible = true
                binding!!.leftRightRadioGroup.isVisible = true
                binding!!.eqLayout.isVisible = false

                // With Bluetooth connected and the effect service running, a volumeBalance of 0
                // hides the whole radio group, while any other value keeps the group but hides and
                // disables lrBtn; either return skips the reset below. Every other case shows and
                // enables everything.
                if (BluetoothUtils.isConnected(requireContext())) {
                    if (AudioEffectService.isRunning) {
                        val checkBT =
                            prefs!!.getInt(getString(R.string.volumeBalance), 0) == 0
                        if (checkBT) {
                            binding!!.leftRightRadioGroup.visibility = View.GONE
                            return
                        }
                        binding!!.lrBtn.visibility = View.INVISIBLE
                        binding!!.lrBtn.isClickable = false
                        return
                    }
                }
                binding!!.leftRightRadioGroup.visibility = View.VISIBLE
                binding!!.lrBtn.visibility = View.VISIBLE
                binding!!.lrBtn.isClickable = true
            }
        }

    }

    /**
     * Holds the three basic-mode values read in onViewCreated; reading it before that throws.
     */
    lateinit var audioEngine3EQ: LinkedHashMap<String, Int>

    /**
     * (true, false) selects 1 and (false, true) selects 2; (true, true) copies the active side and
     * selects 0. Example: in mode 1 with left band gain 4, choosing both gives the right side its
     * own copy, so both show 4. (false, false) leaves the mode unchanged but still persists and
     * redraws.
     */
    fun setLeftRightMode(isLeftSelected: Boolean, isRightSelected: Boolean) {
        if (isLeftSelected && !isRightSelected) {
            leftRightMode = 1
        } else if (!isLeftSelected && isRightSelected) {
            leftRightMode = 2
        } else if (isLeftSelected && isRightSelected) {
            // Picking both sides from a single-side mode copies that side's gains to the other:
            // from the left if mode 1 was active, otherwise from the right. Afterwards both names
            // hold their own copy of the map.
            if (leftRightMode == 1) {
                rightBands = LinkedHashMap(leftBands)
            } else {
                leftBands = LinkedHashMap(rightBands)
            }
            leftRightMode = 0
        }

        // Written even when the mode did not change, so the stored value always matches
        // leftRightMode.
        prefs!!.edit().putInt(getString(R.string.pEQ16LeftRight), leftRightMode).apply()
        // The adapter must receive the maps again because a copy above may have replaced one of
        // them.
        eq16Adapter.leftGains = (leftBands)
        eq16Adapter.rightGains = (rightBands)

        // A full refresh, because the copy can change every band at once.
        eq16Adapter.notifyDataSetChanged()
        eq16Adapter.setEqMode(leftRightMode)

        updateLeftRightUi(leftRightMode)
    }

    /**
     * Mode 0 checks both radios and locks them; 1 checks only left and 2 only right, with both
     * unlocked. Any other value leaves clickability and the useBothLR background as they were and
     * unchecks both sides.
     */
    private fun updateLeftRightUi(mode: Int) {
        when (mode) {
            0 -> {
                binding!!.radioLeft.isClickable = false
                binding!!.radioRight.isClickable = false
                // circle_back marks "use both" as the active choice; circle_back_unpresed below
                // marks it as inactive.
                binding!!.useBothLR.setBackgroundResource(R.drawable.circle_back)
            }
            in 1..2 -> {
                binding!!.radioLeft.isClickable = true
                binding!!.radioRight.isClickable = true
                binding!!.useBothLR.setBackgroundResource(R.drawable.circle_back_unpresed)
            }
        }

        when (mode) {
            0, 1 -> {
                binding!!.radioLeft.isChecked = true
                binding!!.radioLeft.buttonTintList = ColorStateList.valueOf(
                    requireContext().getColor(R.color.colorMain)
                )
                binding!!.radioLeft.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorMain
                    )
                )
            }
            else -> {
                // The unselected side takes the platform tab_indicator_text color for both its
                // tint and its text.
                binding!!.radioLeft.isChecked = false
                binding!!.radioLeft.buttonTintList =
                    ColorStateList.valueOf(
                        requireContext().getColor(
                            android.R.color.tab_indicator_text
                        )
                    )
                binding!!.radioLeft.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.tab_indicator_text
                    )
                )
            }
        }
        when (mode) {
            0, 2 -> {
                binding!!.radioRight.isChecked = true
                binding!!.radioRight.buttonTintList = ColorStateList.valueOf(
                    requireContext().getColor(R.color.colorMain)
                )
                binding!!.radioRight.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorMain
                    )
                )
            }
            else -> {
                binding!!.radioRight.isChecked = false
                binding!!.radioRight.buttonTintList = ColorStateList.valueOf(
                    requireContext().getColor(
                        android.R.color.tab_indicator_text
                    )
                )
                binding!!.radioRight.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.tab_indicator_text
                    )
                )
            }
        }
    }
}
