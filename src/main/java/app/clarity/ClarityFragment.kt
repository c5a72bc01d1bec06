/*
 * Runs a sound-settings screen with three listening modes and a noise slider, saving choices in
 * SharedPreferences and pushing them to AudioEngine. On each onResume it reads the subscription
 * state and logs a screen view. setupClickListeners then restores or forces a mode through
 * applyMode, which saves the mode, recolours the options with updateModeUi, calls the engine and
 * switches the slider with setNoiseBarEnabled. binding exists only between onCreateView and
 * onDestroyView, and preferences is set in onViewCreated, so both must happen before onResume uses
 * them. Without a subscription, every option and the slider lead to PaywallActivity.
 */
package app.clarity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.audio.Constants
import app.task.AppConfig
import app.ui.binding.SoundSettingsBinding
import com.jaygoo.widget.OnRangeChangedListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.audiotool.AudioEngine

class ClarityFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; any binding!! outside that window
     * throws NullPointerException.
     */
    private var binding: SoundSettingsBinding? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException,
     * so onResume, applyMode and setupClickListeners all depend on onViewCreated having run first.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Refreshed from AppConfig.isSubscribed on every onResume. The click and slider listeners read
     * it again at touch time, so a changed value takes effect without registering the listeners
     * again.
     */
    var subscribed: Boolean = false
    private val TAG = "Home_ClarityFragment"
    /**
     * Holds a colour resource id, not a colour value; each use turns it into a colour through
     * ContextCompat.getColor with the current context.
     */
    private val disabledColor: Int = R.color.grey_disabled

    companion object {
        private const val initialZero: Int = 0
    }

    /**
     * Paints one of the indoor, outdoor and TV options in colorPrimary and greys the other two;
     * the no-premium mode paints all three in colorPrimary. The mode is matched against localized
     * string resources, so any other string leaves every view as it was.
     */
    private fun updateModeUi(mode: String) {
        when (mode) {
            getString(R.string.indoor) -> {
                // Update UI for Indoor mode
                binding!!.apply {
                    // Indoor state active
                    indoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    indoorLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    indoorIndicator.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )

                    // Outdoor and TV states inactive
                    outdoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), disabledColor))
                    outdoorLabel.setTextColor(ContextCompat.getColor(requireContext(), disabledColor))
                    outdoorIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), disabledColor))

                    tvIcon.setColorFilter(ContextCompat.getColor(requireContext(), disabledColor))
                    tvLabel.setTextColor(ContextCompat.getColor(requireContext(), disabledColor))
                    tvIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), disabledColor))
                }
            }

            getString(R.string.outdoor) -> {
                // Update UI for Outdoor mode
                binding!!.apply {
                    // Outdoor state active
                    outdoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    outdoorLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    outdoorIndicator.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )

                    // Indoor and TV states inactive
                    indoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), disabledColor))
                    indoorLabel.setTextColor(ContextCompat.getColor(requireContext(), disabledColor))
                    indoorIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), disabledColor))

                    tvIcon.setColorFilter(ContextCompat.getColor(requireContext(), disabledColor))
                    tvLabel.setTextColor(ContextCompat.getColor(requireContext(), disabledColor))
                    tvIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), disabledColor))
                }
            }

            getString(R.string.tv) -> {
                // Update UI for TV mode
                binding!!.apply {
                    // TV state active
                    tvIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    tvLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    tvIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                    // Indoor and Outdoor states inactive
                    indoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), disabledColor))
                    indoorLabel.setTextColor(ContextCompat.getColor(requireContext(), disabledColor))
                    indoorIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), disabledColor))

                    outdoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), disabledColor))
                    outdoorLabel.setTextColor(ContextCompat.getColor(requireContext(), disabledColor))
                    outdoorIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), disabledColor))
                }
            }

            getString(R.string.pNoPremiumMode) -> {
                // Without premium all options are shown highlighted
                binding!!.apply {
                    indoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    indoorLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    indoorIndicator.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )

                    outdoorIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    outdoorLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    outdoorIndicator.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )

                    tvIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    tvLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    tvIndicator.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SoundSettingsBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment itself lives
        // on; any later binding!! access throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        subscribed = AppConfig.isSubscribed(this)
        // Subscription is sent as a Long, 1 or 0, so analytics can split screen views by
        // subscriber.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "ClarityFragment")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ClarityFragment")
            putLong("Subscriber", if (subscribed) 1L else 0L)
        }
        val firebaseAnalytics = (activity as MainActivity).analytics
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // setupClickListeners runs applyMode, which writes the current mode to preferences; the
        // tvMode check below reads that freshly stored value. For a non-subscriber the stored mode
        // is pNoPremiumMode.
        setupClickListeners()
        binding!!.noiseSeekBar.setIndicatorTextDecimalFormat("0")
        // Subscribers get their saved level, or Constants.MAX_DB_OFFSET when none was saved;
        // non-subscribers always get Constants.SAMPLE_COUNT, and preferences are not read for
        // them.
        val savedNoise =
            if (subscribed) preferences.getInt(
                getString(R.string.current_background_noise_level),
                Constants.MAX_DB_OFFSET
            )
            else Constants.SAMPLE_COUNT

        binding!!.noiseSeekBar.setProgress(savedNoise.toFloat())
        // TV mode keeps noise reduction and the bar off, as applyMode left them.
        val tvMode = subscribed && preferences.getString(getString(R.string.current_mode), null) == getString(R.string.tv)
        // Runs after applyMode and overrides the flag it passed. For a non-subscriber, applyMode
        // sent false, but here !tvMode is true, so bachjeunbar gets true with SAMPLE_COUNT.
        // toShort keeps only the low 16 bits, so a stored 40000 would arrive as -25536.
        AudioEngine.bachjeunbar((!tvMode), savedNoise.toShort())
        // Only a subscriber outside TV mode gets the live slider; everyone else gets the greyed
        // slider, whose touches are undone.
        setNoiseBarEnabled(subscribed && !tvMode)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A private preferences file named by the app_mode string; it must be set here because
        // onResume reads it right after.
        preferences = requireActivity().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)
        // After the toast, a ModeButtonClickListener is built with 2 and run at once with the
        // tapped view. The indoor option uses the same type with 0.
        binding!!.infoButton.setOnClickListener {
            Toast.makeText(
                it.context,
                "If background noise is blocking your conversation, try a stronger mode.",
                Toast.LENGTH_SHORT
            ).show()
            // and opens the demo of the three modes
            ModeButtonClickListener(this, 2).onClick(it)
        }
    }



    /**
     * Switches the slider between a live state and a locked state. Each call installs a new
     * listener object through setOnRangeChangedListener, so the state is set by the latest call
     * from applyMode or onResume.
     */
    private fun setNoiseBarEnabled(enabled: Boolean) {
        if (enabled) {

            binding!!.noiseLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorNormalText
                )
            )
            binding!!.noiseSeekBar.setProgressColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorMain
                )
            )
            binding!!.noiseSeekBar.invalidate();
            binding!!.noiseSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStartTrackingTouch(view: RangeSeekBar) {}
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    f: Float
                ) {
                    // Every step of a drag goes to the engine at once. The Float is cut toward
                    // zero and then narrowed, so 12.7f arrives as 12.
                    AudioEngine.bachjeunbar((true), f.toInt().toShort())

                }

                override fun onStopTrackingTouch(view: RangeSeekBar) {
                    // Read when the touch ends, so only the final position is stored rather than
                    // every step. progress is a Float and toInt truncates it, so 12.7 is saved as
                    // 12.
                    val currentNoiseLevel = view.leftSeekBar.progress
                    // Save to SharedPreferences
                    preferences.edit {
                        putInt(
                            getString(R.string.current_background_noise_level),
                            currentNoiseLevel.toInt()
                        )
                    }
                    // The subscriber flag is sent as 1 or 0, matching the Subscriber value in the
                    // screen-view event.
                    val subscribedVal = if(subscribed){
                        1L
                    }else{
                        0L
                    }
                    activity.let {
                        val firebaseAnalytics = (it as MainActivity).analytics
                        // Logs which control was used, as NoiseReductionBar, together with the
                        // subscriber flag, each time a drag ends.
                        firebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.SELECT_CONTENT,
                            bundleOf(
                                FirebaseAnalytics.Param.ITEM_ID to
                                "NoiseReductionBar",
                                "Subscriber" to
                                subscribedVal
                            )
                        )
                    }
                }
            })
        } else {

            binding!!.noiseLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorUnSelectedText
                )
            )
            binding!!.noiseSeekBar.setProgressColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorUnSelectedText
                )
            )
            binding!!.noiseSeekBar.invalidate();

            // Progress at touch start; restored when the touch ends
            var startProgress = 0f
            // The locked listener never forwards values. onRangeChanged is empty, so dragging
            // moves only the thumb and nothing reaches AudioEngine.
            binding!!.noiseSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStartTrackingTouch(view: RangeSeekBar) {
                    // startProgress is shared by the closure across touches. Each new touch overwrites
                    // it.
                    startProgress = view.leftSeekBar.progress

                    // Checked at touch time. A non-subscriber is sent to the paywall, and a
                    // subscriber sees the TV-mode warning, because callers in this class lock the
                    // slider for a subscriber only in TV mode.
                    if (subscribed == false) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                PaywallActivity::class.java
                            )
                        )
                    }else{
                        AppConfig.showMessageDialog(
                            requireContext(),
                            getString(R.string.tvModeWarningTitle),
                            getString(R.string.tvModeWarningMsg)
                        )
                    }
                }

                override fun onStopTrackingTouch(view: RangeSeekBar) {
                    // Snaps back to the progress captured at touch start, so a drag on the locked
                    // bar leaves no visible change.
                    view.setProgress(startProgress)
                }

                override fun onRangeChanged(
                    view: RangeSeekBar,
                    f: Float
                ) {
                }
            })
        }
    }


    /**
     * Public entry point for switching modes. It persists the mode, recolours the options,
     * configures the engine, then sets the slider state. A string matching none of the four modes
     * is still saved, but it changes nothing else.
     */
    fun applyMode(mode: String) {
        // Save the selected mode to shared prefs.
        preferences.edit {
            putString(
                requireActivity().getString(R.string.current_mode),
                mode
            )
        }

        updateModeUi(mode)

        // Read fresh from preferences on each call, with Constants.MAX_DB_OFFSET as the default.
        // It is narrowed to Short for the engine, so values outside -32768..32767 wrap.
        val noiseLevel = preferences.getInt(
            requireContext().getString(R.string.current_background_noise_level),
            Constants.MAX_DB_OFFSET
        ).toShort()

        // Each branch passes the engine index 0, 1 or 2. Indoor and outdoor differ only in the
        // flag given to basihjeunbath, false for indoor and true for outdoor.
        when (mode) {
            getString(R.string.indoor) -> {
                AudioEngine.canhjeundcap(0)
                AudioEngine.bachjeunbar((true), noiseLevel)
                AudioEngine.beathjeunbell((true))
                AudioEngine.basihjeunbath((false))
                setNoiseBarEnabled(true)
            }

            getString(R.string.outdoor) -> {
                AudioEngine.canhjeundcap(1)
                AudioEngine.bachjeunbar((true), noiseLevel)
                AudioEngine.beathjeunbell((true))
                AudioEngine.basihjeunbath((true))
                setNoiseBarEnabled(true)
            }

            getString(R.string.tv) -> {
                AudioEngine.canhjeundcap(2)
                // TV still passes the stored level, but with false as the first argument, the same
                // as the no-premium branch below.
                AudioEngine.bachjeunbar((false), noiseLevel)
                AudioEngine.beathjeunbell((false))
                AudioEngine.basihjeunbath((false))
                setNoiseBarEnabled(false)
            }

            // Uses the same engine index and flags as TV (2), all three off and the noise bar
            // disabled.
            getString(R.string.pNoPremiumMode) -> {
                AudioEngine.canhjeundcap(2)
                AudioEngine.bachjeunbar((false), noiseLevel)
                AudioEngine.beathjeunbell((false))
                AudioEngine.basihjeunbath((false))
                setNoiseBarEnabled(false)
            }
        }
    }

    /**
     * Rebuilds all three option listeners on every onResume, replacing whatever listeners the
     * options had before. It also applies a mode right away, so the engine and preferences change
     * simply because the screen resumed.
     */
    fun setupClickListeners() {
        binding!!.indoorOption.isClickable = true
        binding!!.outdoorOption.isClickable = true
        binding!!.tvOption.isClickable = true



        // Subscribers get their saved mode restored and tappable options; everyone else is locked
        // into the no-premium mode.
        if (subscribed) {
            // Restore the saved mode; the mode without premium falls back to indoor
            var mode = preferences.getString(
                getString(R.string.current_mode),
                getString(R.string.indoor)
            )!!
            if (mode == getString(R.string.pNoPremiumMode)) {
                mode = getString(R.string.indoor)
            }
            updateModeUi(mode)
            // applyMode calls updateModeUi itself, so the line above colours the options a second
            // time with the same result.
            applyMode(mode)
            // subscribed is checked again at tap time. If it became false after onResume, the
            // first tap switches to the no-premium mode and swaps this option's listener for one
            // that only opens the paywall. The other two options keep their checks until they are
            // tapped.
            binding!!.indoorOption.setOnClickListener {
                if (subscribed) {
                    // The listener is built with this fragment and 0 and run at once with the
                    // tapped view; outdoor and TV do the same with their own listener types.
                    ModeButtonClickListener(this, 0).onClick(it)
                } else {
                    updateModeUi(getString(R.string.pNoPremiumMode))
                    applyMode(getString(R.string.pNoPremiumMode))
                    binding!!.indoorOption.setOnClickListener {
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                PaywallActivity::class.java
                            )
                        )
                    }
                }
            }
            binding!!.outdoorOption.setOnClickListener {
                if (subscribed) {
                    OutdoorModeClickListener(this, 0).onClick(it)
                } else {
                    updateModeUi(getString(R.string.pNoPremiumMode))
                    applyMode(getString(R.string.pNoPremiumMode))
                    binding!!.outdoorOption.setOnClickListener {
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                PaywallActivity::class.java
                            )
                        )
                    }
                }
            }
            binding!!.tvOption.setOnClickListener {
                if (subscribed) {
                    TvModeClickListener(this, 0).onClick(it)
                } else {
                    updateModeUi(getString(R.string.pNoPremiumMode))
                    applyMode(getString(R.string.pNoPremiumMode))
                    binding!!.tvOption.setOnClickListener {
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                PaywallActivity::class.java
                            )
                        )
                    }
                }
            }

        } else {
            // Non-subscribers see all three options highlighted and the engine set as in TV mode.
            // Each tap then only opens PaywallActivity, until the next onResume rebuilds the
            // listeners.
            updateModeUi(getString(R.string.pNoPremiumMode))
            applyMode(getString(R.string.pNoPremiumMode))
            binding!!.indoorOption.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        PaywallActivity::class.java
                    )
                )
            }
            binding!!.outdoorOption.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        PaywallActivity::class.java
                    )
                )
            }
            binding!!.tvOption.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        PaywallActivity::class.java
                    )
                )
            }
        }
    }
}
