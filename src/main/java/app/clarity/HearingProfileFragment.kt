/*
 * Lets the user choose between the hearing-test profile and the equalizer, keeps that choice in
 * the app_mode shared preferences, and passes the matching EQ mode to AudioEngine. The companion's
 * helpers read and write the stored choice from any Context. The fragment's applySelection
 * restyles the two radios, shows or hides the profile list, applies the stored profile for the
 * hearing test, and then saves the choice. After the view is created, the profile list loads on
 * the disk executor while the saved choice is applied at once. While audio plays, onStart locks
 * the radios and routes taps on the profile area to a warning toast.
 */
package app.clarity

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import adapters.HearingTestAdapter
import app.audio.AppExecutors
import app.feedback.BackgroundTask
import app.model.HearingTest
import app.selection.SelectionMode
import com.main.amihear.R
import com.main.amihear.database.AdvancedHearingAidDatabase
import com.main.amihear.main.MainApp
import com.main.amihear.services.AudioEffectService
import com.main.audiotool.AudioEngine

class HearingProfileFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Any binding!! use outside that window
     * throws a NullPointerException.
     */
    var binding: HearingProfileBinding? = null
    /**
     * The app_mode preferences file, assigned in onCreateView. The companion helpers open the same
     * file from a Context.
     */
    var preferences: SharedPreferences? = null

    /**
     * Assigned from MainApp in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: AdvancedHearingAidDatabase

    /**
     * Starts empty, is passed to the HearingTestAdapter in onCreateView, and is searched by
     * profile name when the hearing test is selected.
     */
    var hearingTests: ArrayList<HearingTest> = ArrayList()
    /** Shows hearingTests in hearingTestRecyclerView; BackgroundTask hands it each reloaded list. */
    lateinit var resultAdapter: HearingTestAdapter

    companion object SelectionHelper {

        /**
         * Maps the stored ordinal back to a SelectionMode, using ordinal 0 when nothing is stored.
         * A stored number outside the enum's range makes values()[stored] throw
         * ArrayIndexOutOfBoundsException.
         */
        fun getSavedSelection(context: Context): SelectionMode {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.app_mode),
                Context.MODE_PRIVATE
            )
            val stored = prefs.getInt(context.getString(R.string.pEQHearingTestSelection), 0)
            return SelectionMode.values()[stored]
        }

        // The engine's EQ mode for the saved selection: 0 hearing test, 1 basic, 2 advanced.
        fun getMode(context: Context): Int {
            val prefs = context.getSharedPreferences(context.getString(R.string.app_mode), Context.MODE_PRIVATE)
            // Only the non-hearing-test case reads the basic/advanced key. A stored 0 gives 1, and
            // any other number, for example 1 or 5, gives 2.
            return if (getSavedSelection(context) == SelectionMode.HearingTest) 0
            else if (prefs.getInt(context.getString(R.string.pEQBasicAdvancedSelection), 0) == 0) 1 else 2
        }

        /**
         * Writes the ordinal, then sends the engine the mode for it by the same rule as getMode.
         */
        fun saveSelection(context: Context, selection: SelectionMode) {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.app_mode),
                Context.MODE_PRIVATE
            )
            prefs.edit().putInt(
                context.getString(R.string.pEQHearingTestSelection),
                selection.ordinal
            ).apply()

            // Reads back the value just put. apply() updates the in-memory preferences at once, so
            // this branch follows the selection passed in.
            if (getSavedSelection(context) == SelectionMode.HearingTest) {
                AudioEngine.borbthjeunann(0.toShort())
            } else {
                val savedSelection = prefs.getInt(context.getString(R.string.pEQBasicAdvancedSelection), 0)
                if (savedSelection == 0) {
                    AudioEngine.borbthjeunann(1.toShort())
                } else {
                    AudioEngine.borbthjeunann(2.toShort())
                }
            }
        }
    }

    /** The same by the selection's code: 1 is the hearing test, 2 the equalizer. */
    fun applySelection(code: Int) =
        applySelection(if (code == 1) SelectionMode.HearingTest else SelectionMode.Equalizer)

    /**
     * Needs a live binding and an attached context, so it may only run between onCreateView and
     * onDestroyView. Each branch tints the chosen radio colorMain and the other the system
     * tab-indicator colour.
     */
    fun applySelection(selection: SelectionMode) {
        when (selection) {
            SelectionMode.HearingTest -> {
                binding!!.radioHearingTest.isChecked = true
                binding!!.radioEqualizer.isChecked = false
                binding!!.hearingTestRecyclerView.visibility = View.VISIBLE
                binding!!.radioHearingTest.buttonTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorMain))
                binding!!.radioHearingTest.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorMain))
                binding!!.radioEqualizer.buttonTintList = ColorStateList.valueOf(requireContext().getColor(android.R.color.tab_indicator_text))
                binding!!.radioEqualizer.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.tab_indicator_text))
                // Mode 0 is sent here and sent again by saveSelection at the end of this branch.
                AudioEngine.borbthjeunann(0.toShort())

                // Apply the stored profile if it is among the loaded hearing tests
                val prefs = preferences!!
                val selectedProfile = prefs.getString(requireContext().getString(R.string.current_profile), "")

                // When several tests share the stored name, find returns the first. With no match,
                // MathUtils.applyHearingTest is not called.
                val selectedHearingTest: HearingTest? =if(hearingTests.any { it.profileName == selectedProfile }) {
                    hearingTests.find { it.profileName == selectedProfile }
                } else {null}

                if (selectedHearingTest != null) {
                    app.utils.MathUtils.applyHearingTest(selectedHearingTest)
                }

                // Update preferences
                saveSelection(requireContext(), SelectionMode.HearingTest)
                return
            }
            SelectionMode.Equalizer -> {
                binding!!.radioEqualizer.isChecked = true
                binding!!.radioHearingTest.isChecked = false
                binding!!.hearingTestRecyclerView.visibility = View.GONE
                binding!!.radioEqualizer.buttonTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorMain))
                binding!!.radioEqualizer.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorMain))
                binding!!.radioHearingTest.buttonTintList = ColorStateList.valueOf(requireContext().getColor(android.R.color.tab_indicator_text))
                binding!!.radioHearingTest.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.tab_indicator_text))
                // A stored 0 sends mode 1 and a stored 1 sends mode 2. Any other number sends
                // nothing here, but saveSelection below then sends 2, so a stored 3 still ends in
                // mode 2.
                val applicationMode = preferences!!.getInt(getString(R.string.pEQBasicAdvancedSelection), 0)
                if (applicationMode == 0) {
                    AudioEngine.borbthjeunann(1.toShort())
                } else if (applicationMode == 1) {
                    AudioEngine.borbthjeunann(2.toShort())
                }
                saveSelection(requireContext(), SelectionMode.Equalizer)
                return
            }
        }
    }

    /**
     * Sets the binding, the adapter over hearingTests, the preferences and the database reference,
     * which onViewCreated and onStart rely on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HearingProfileBinding.inflate(inflater, container, false)
        resultAdapter = HearingTestAdapter(requireContext(), hearingTests)
        binding!!.hearingTestRecyclerView.adapter = resultAdapter
        preferences = requireActivity().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)

        // Get reference to the AdvancedHearingAidDatabase
        database = (requireActivity().application as MainApp).advancedHearingAidDatabase
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Copies the service's playing flag into the adapter and redraws every row. The cast throws if
     * the recycler's adapter is not a HearingTestAdapter.
     */
    fun refreshAdapter() {
        val views = binding!!
        val adapter = views.hearingTestRecyclerView.adapter as HearingTestAdapter
        adapter.isPlaying = AudioEffectService.isPlaying
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs on every return to the started state, so the lock follows playback that started or
     * stopped while the fragment was away.
     */
    override fun onStart() {
        super.onStart()
        // Check audio effect service state
        setControlsEnabled(!AudioEffectService.isPlaying)
        // the profile rows follow the same lock
        refreshAdapter()
    }

    /**
     * The saved selection is applied right after the load is queued. If the background load has
     * not finished, hearingTests may still be empty and no stored profile is applied in that pass.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set click listeners for radio buttons
        binding!!.radioEqualizer.setOnClickListener { applySelection(SelectionMode.Equalizer) }
        binding!!.radioHearingTest.setOnClickListener { applySelection(SelectionMode.HearingTest) }

        // Load the profile in the background
        val profile = getString(R.string.Profile)
        loadProfile(profile)

        // Get saved selection and apply it
        val selection = getSavedSelection(requireContext())
        applySelection(selection)
    }

    /**
     * Queues a BackgroundTask for the given profile on the shared disk executor and returns
     * without waiting for it.
     */
    fun loadProfile(profile: String) { AppExecutors.provider.getInstance().diskExecutor.execute(BackgroundTask(this, profile, 4)) }

    /**
     * True unlocks the radios and reapplies the saved selection, which restores their colours.
     * False disables and greys both radios and makes any tap on the profile container show the
     * warning toast.
     */
    fun setControlsEnabled(enabled: Boolean) {
        val views = binding!!
        if (enabled) {
            // Enable views
            views.llHearingProfile.isClickable = false
            views.radioEqualizer.isEnabled = true
            views.radioEqualizer.isClickable = true
            views.radioHearingTest.isEnabled = true
            views.radioHearingTest.isClickable = true
            applySelection(getSavedSelection(requireContext()))

            // Disable warning toast
            views.llHearingProfile.setOnClickListener(null)
        } else {
            // Disable views
            views.llHearingProfile.isClickable = true
            views.radioEqualizer.isEnabled = false
            views.radioEqualizer.isClickable = false
            views.radioHearingTest.isEnabled = false
            views.radioHearingTest.isClickable = false
            views.radioEqualizer.buttonTintList =
                ColorStateList.valueOf(requireContext().getColor(android.R.color.tab_indicator_text))
            views.radioEqualizer.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.tab_indicator_text))
            views.radioHearingTest.buttonTintList =
                ColorStateList.valueOf(requireContext().getColor(android.R.color.tab_indicator_text))
            views.radioHearingTest.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.tab_indicator_text))

            // Show warning toast
            val toast =
                Toast.makeText(
                    context,
                    getString(R.string.profileBtnWhilePlayWarning),
                    Toast.LENGTH_LONG
                )
            // One Toast is built per lock and shown again on each tap.
            views.llHearingProfile.setOnClickListener { toast.show() }
        }
    }
}

// The profile list searches hearing tests by this name
private val HearingTest.profileName get() = name
