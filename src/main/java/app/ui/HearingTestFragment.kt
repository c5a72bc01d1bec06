/*
 * Shows the stored hearing-test profiles in a spinner and a graph. onCreateView inflates the
 * layout, checks every needed view and takes the app's preferences and database. onResume logs a
 * screen view and queues HearingTestLoader in mode 0 on the disk executor. Picking a spinner item
 * saves that profile's name as the current profile, publishes its left and right ear levels
 * through Constants and posts HearingTestLoader in mode 1 on the graph layout. Spinner positions
 * index profiles, so the list and the adapter's items must stay in the same order.
 */
package app.ui

import adapters.HearingTestClickListener
import adapters.ProfileSpinnerAdapter
import android.content.SharedPreferences
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.audio.AppExecutors
import app.audio.Constants
import app.clicks.ClickHandler
import app.clicks.ViewClickListener
import app.hearing.BandPoint
import app.model.HearingTest
import app.model.EqBandSettings
import app.ui.binding.HearingTestBinding
import app.ui.binding.IconPickerBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.R
import com.main.amihear.database.AdvancedHearingAidDatabase
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.utils.HearingTestGraph

class HearingTestFragment:Fragment()
{
    /**
     * Set in onCreateView and cleared in onDestroyView; the listeners use it with !!, so they must
     * not run after the view is gone.
     */
    @JvmField var binding:HearingTestBinding?=null
    @JvmField var mainBinding:IconPickerBinding?=null
    @JvmField var profileAdapter: ProfileSpinnerAdapter?=null
    /**
     * Read by position in the spinner handler and by name in findProfileByName.
     */
    @JvmField var profiles:ArrayList<HearingTest> = ArrayList()
    @JvmField var noValueText = "N/A"
    private val tag = "HearingTestFragment"
    /**
     * Both this field and database stay null until onCreateView takes them from the MainApp
     * application object.
     */
    @JvmField var preferences:SharedPreferences?=null
    @JvmField var database: AdvancedHearingAidDatabase?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val root = inflater.inflate(R.layout.fragment_hearing_test, container, false)
        // every view of the layout has to be present, a missing one fails with its resource name
        fun <T : View> requiredView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Views are looked up in layout order, and the first missing one stops view creation with
        // its resource name in the error.
        val addNewProfileCard = requiredView<MaterialButton>(R.id.addNewProfileCard)
        val deleteProfileIcon = requiredView<ImageView>(R.id.deleteProfileIcon)
        val editProfileIcon = requiredView<ImageView>(R.id.editProfileIcon)
        val frequenciesTxtView = requiredView<TextView>(R.id.frequenciesTxtView)
        val graphLegend = requiredView<LinearLayout>(R.id.graphLegend)
        val hearingDisplayGraph = requiredView<HearingTestGraph>(R.id.hearingDisplayGraph)
        val hearingGraphLayoutFrag = requiredView<RelativeLayout>(R.id.hearingGraphLayoutFrag)
        val mainGraphLayout = requiredView<LinearLayout>(R.id.ll_hearingTestMainGraph)
        // modeHeader and pageTitle are only checked for presence and are not kept in the binding.
        requiredView<RelativeLayout>(R.id.modeHeader)
        val moreProfileOption = requiredView<ImageView>(R.id.moreProfileOption)
        val noHearingTestsTxtView = requiredView<TextView>(R.id.noHearingTestsTxtView)
        requiredView<TextView>(R.id.pageTitle)
        val profileSpinner = requiredView<Spinner>(R.id.profileSpinner)
        val spinnerCard = requiredView<CardView>(R.id.spinnerCard)
        // The layout's root must be a RelativeLayout, or the cast fails.
        binding = HearingTestBinding(
            root as RelativeLayout,
            addNewProfileCard,
            deleteProfileIcon,
            editProfileIcon,
            frequenciesTxtView,
            graphLegend,
            hearingDisplayGraph,
            hearingGraphLayoutFrag,
            mainGraphLayout,
            moreProfileOption,
            noHearingTestsTxtView,
            profileSpinner,
            spinnerCard
        )
        preferences = (requireActivity().application as MainApp).modePreferences
        database = (requireActivity().application as MainApp).advancedHearingAidDatabase
    return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override fun onResume()
    {
        super.onResume()
        val params = Bundle()
        // Subscriber is logged as 1 or 0, and the cast requires the host activity to be a
        // MainActivity.
        val isSubs = if((activity as MainActivity).isSubscriber)1L else 0L
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, tag)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, tag)
        params.putLong("Subscriber",isSubs)
        (activity as MainActivity).analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,params)
        // Reloading on every resume lets the list reflect profiles that were added or changed
        // while the screen was away.
        loadTestResults()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is dropped together with the view; back
        // closes the whole activity instead of popping a fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                requireActivity().finish()
            }
        })

        binding!!.moreProfileOption.setOnClickListener(ClickHandler(this,13))

        binding!!.profileSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long)
            {
                val isSubs = if((activity as MainActivity).isSubscriber)1L else 0L
                (activity as MainActivity).analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleOf(Pair(FirebaseAnalytics.Param.ITEM_ID,"HearingTestSpinnerPressed"),Pair("Subscriber",isSubs)))

                // The delete and edit listeners are rebuilt on each selection, so they act on the
                // position now shown.
                binding!!.deleteProfileIcon.setOnClickListener(HearingTestClickListener(this@HearingTestFragment,position,1))

                binding!!.editProfileIcon.setOnClickListener(EditProfileClickListener(this@HearingTestFragment,position))

                // Saves the selected profile's name as the current one before its levels are read.
                preferences!!.edit().putString(getString(R.string.current_profile),profiles[position].name).apply()
                val profile = profiles[position]

                // Eleven bands per ear, from 125 to 8000 Hz; for example, the 1000 Hz point takes
                // left.freq1000 through the aliases at the end of this file.
                val profileHearingLeft = arrayListOf(
                    BandPoint(125,profile.leftEar.hz125),
                    BandPoint(250,profile.leftEar.hz250),
                    BandPoint(500,profile.leftEar.hz500),
                    BandPoint(750,profile.leftEar.hz750),
                    BandPoint(1000,profile.leftEar.hz1000),
                    BandPoint(1500,profile.leftEar.hz1500),
                    BandPoint(2000,profile.leftEar.hz2000),
                    BandPoint(3000,profile.leftEar.hz3000),
                    BandPoint(4000,profile.leftEar.hz4000),
                    BandPoint(6000,profile.leftEar.hz6000),
                    BandPoint(8000,profile.leftEar.hz8000))

                val profileHearingRight = arrayListOf(
                    BandPoint(125,profile.rightEar.hz125),
                    BandPoint(250,profile.rightEar.hz250),
                    BandPoint(500,profile.rightEar.hz500),
                    BandPoint(750,profile.rightEar.hz750),
                    BandPoint(1000,profile.rightEar.hz1000),
                    BandPoint(1500,profile.rightEar.hz1500),
                    BandPoint(2000,profile.rightEar.hz2000),
                    BandPoint(3000,profile.rightEar.hz3000),
                    BandPoint(4000,profile.rightEar.hz4000),
                    BandPoint(6000,profile.rightEar.hz6000),
                    BandPoint(8000,profile.rightEar.hz8000))

                // Stored globally so other code can read the selected profile's curves; both lists
                // are replaced on every selection.
                Constants.profileHearingLeft = profileHearingLeft
                Constants.profileHearingRight = profileHearingRight

                // Posting to the view queues the loader on the main thread, to run after this
                // handler returns.
                binding!!.hearingGraphLayoutFrag.post(HearingTestLoader(this@HearingTestFragment,1))
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?)
            {}
        })

        binding!!.addNewProfileCard.setOnClickListener(ViewClickListener(this,14))
    }

    fun findProfileByName(name:String): HearingTest?
    {
        // Names are compared case-insensitively. With two profiles named Home and HOME, both match
        // and the result is null, just as when none matches.
        val matching = profiles.filter { it.name.uppercase() == name.uppercase() }
        var profile: HearingTest? = null
        if (matching.size == 1) profile = matching[0]
        return profile
    }

    // loads the stored hearing tests on the disk executor
    fun loadTestResults()
    {
        val executors = AppExecutors.provider
        // Runs HearingTestLoader in mode 0 off the main thread, on the disk executor.
        executors.getInstance().diskExecutor.execute(HearingTestLoader(this,0))
    }

    /** The name checks as the Java callers hold them (HearingTestFragment.resolver). */
    class ProfileLabels
    {
        // Passes its arguments to resolveLabel unchanged.
        fun validateName(context: Context, sName: String, uri: String?) = resolveLabel(context, sName, uri)
    }

    companion object
    {
        @JvmField val resolver = ProfileLabels()

        // The checks run in order and the first hit decides. A blank name gives the missing-name
        // message, either reserved name gives the stop message, a missing or blank icon URI gives
        // no_icon, and anything else gives an empty label. For example, a blank name with no URI
        // still yields the missing-name message. The reserved names match only with exact case,
        // unlike findProfileByName.
        fun resolveLabel(context: Context, sName:String,uri: String?): String
        {
            val label = if(sName.isEmpty()||sName.isBlank())
            {
                context.getString(R.string.hearingTestNameMissing)
            }
            else if(sName == context.getString(R.string.create_new_profile))
            {
                context.getString(R.string.stop_create_new_changing)
            }
            else if(sName == context.getString(R.string.DefaultProfile))
            {
                context.getString(R.string.stop_create_new_changing)
            }
            else if(uri.isNullOrEmpty()||uri.isBlank())
            {
                "no_icon"
            }
            else ""
            return label
        }
    }
}

// The graph code calls the two ears leftEar/rightEar and each band hz<frequency>.
private val HearingTest.leftEar: EqBandSettings get() = left
private val HearingTest.rightEar: EqBandSettings get() = right
/**
 * Each alias returns the freq field of the same frequency, so the band lists map one to one onto
 * EqBandSettings.
 */
private val EqBandSettings.hz125 get() = freq125
private val EqBandSettings.hz250 get() = freq250
private val EqBandSettings.hz500 get() = freq500
private val EqBandSettings.hz750 get() = freq750
private val EqBandSettings.hz1000 get() = freq1000
private val EqBandSettings.hz1500 get() = freq1500
private val EqBandSettings.hz2000 get() = freq2000
private val EqBandSettings.hz3000 get() = freq3000
private val EqBandSettings.hz4000 get() = freq4000
private val EqBandSettings.hz6000 get() = freq6000
private val EqBandSettings.hz8000 get() = freq8000
