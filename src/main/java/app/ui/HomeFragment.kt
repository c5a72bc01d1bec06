/*
 * Runs the home screen. It switches the audio service (AudioEffectService) on and off and shows
 * its state through a power button, a recording timer and the mic icon. It also hosts three child
 * pages in a ViewPager2 that is changed only through the bottom tabs. togglePower checks
 * headphones, free space, subscription and microphone access, configures the AudioEngine input
 * devices, and starts the service. The service reports back through the RecordingListener
 * callbacks, which refresh the views and, after a stop, may ask for a rating. State is shared
 * through static fields on AudioEffectService (isRunning, listener, recordingStartTime) and
 * through SharedPreferences keys. onCreateView must build binding and onViewCreated must set
 * preferences and settingsObserver before any other method dereferences them with !!.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView
import com.gauravk.bubblenavigation.BubbleToggleView
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.R
import com.main.amihear.database.AdvancedHearingAidDatabase
import com.main.amihear.main.MainApp
import com.main.amihear.services.AudioEffectService
import com.main.amihear.subscription.data.disk.db.AppDatabase
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import app.audio.Constants
import app.audio.AudioRouting
import app.audio.MicType
import app.audio.FeedbackSubmitListener
import app.bluetooth.BluetoothUtils
import app.clarity.ClarityFragment
import app.clarity.VolumeFragment
import app.clarity.HearingProfileFragment
import app.task.AppConfig
import app.ui.binding.HomeBinding
import app.ui.actions.ClickDispatcher
import app.survey.DialogClickListener
import app.survey.SurveyCountdownTimer
import app.clicks.ClickHandler
import app.clicks.ViewClickListener
import app.utils.MathUtils
import app.subscription.DispatchingCallback
import ui.permission.PermissionListener
import java.io.IOException
import java.util.ArrayList
import me.grantland.widget.AutofitTextView

class HomeFragment : Fragment(), AudioEffectService.RecordingListener {
    val entries = LinkedHashMap<Any?, Any?>()
    /**
     * Loaded in onViewCreated from the app_mode preferences file. Every later preferences!! access
     * assumes onViewCreated has already run.
     */
    var preferences: SharedPreferences? = null
    /**
     * Set only by onCreateView and cleared in onDestroy. Every method here dereferences it with
     * !!, so they must only run while it is set.
     */
    var binding: HomeBinding? = null
    /**
     * Holds the last state passed to updatePowerButton. It decides whether the record radio button
     * is enabled.
     */
    var recording = false
    /**
     * Selects record mode over live mode. It picks the red or green button style and turns on the
     * free-space and subscriber checks in togglePower. It is also passed to
     * AudioEngine.camhjeunercam and sent as the service's "isRecording" extra.
     */
    var recordMode = false
    /**
     * Refreshed from AppConfig.isSubscriber on resume and each time the fragment is shown. It
     * gates recording in togglePower and decides whether input devices are reconfigured before a
     * start. It is logged to analytics as 1 or 0.
     */
    var isSubscriber = false
    /**
     * Created in onViewCreated and registered on Settings.System. onDestroy unregisters it with
     * !!, so onViewCreated must have run first.
     */
    var settingsObserver: VolumeObserver? = null
    /**
     * Changes only through setMicType, and only after AudioRouting.selectMicrophone accepts the
     * new mic. Until then it stays PHONE_MIC.
     */
    var micType = MicType.PHONE_MIC

    /**
     * The timer's base is shared through AudioEffectService.recordingStartTime, so reopening the
     * screen during a recording continues the count instead of restarting it. Hiding the counter
     * stops the chronometer and resets that shared start to 0, so the next recording starts fresh.
     */
    fun showRecordingCounter(show: Boolean) {
        if (show) {
            binding!!.recordingCounter.visibility = View.VISIBLE
            binding!!.chronometer.base = SystemClock.elapsedRealtime()
            // A stored start of 0 means no recording has been timed yet, so the current time
            // becomes the start. For example, a start stored at elapsedRealtime 100000 and shown
            // again at 160000 keeps base 100000, and the counter reads 01:00.
            if (AudioEffectService.recordingStartTime == 0L) {
                AudioEffectService.recordingStartTime = binding!!.chronometer.base
            } else {
                binding!!.chronometer.base = AudioEffectService.recordingStartTime
            }
            // A new StorageCheckTickListener is attached on every show, replacing any earlier one.
            binding!!.chronometer.onChronometerTickListener = StorageCheckTickListener(this)
            binding!!.chronometer.start()
        } else {
            binding!!.chronometer.stop()
            AudioEffectService.recordingStartTime = 0L
            binding!!.recordingCounter.visibility = View.GONE
        }
    }

    /**
     * Chooses one of three button styles. Running shows the stop label in red. Stopped in record
     * mode shows a red start and hides the counter. Stopped in live mode shows a green start and
     * turns the radio icon off.
     */
    fun updatePowerButton(running: Boolean) {
        recording = running
        if (running) {
            binding!!.powerBtn.text = getString(R.string.stopPowerBtn)
            binding!!.powerBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorUnSelectedText))
            binding!!.powerBtn.setBackgroundResource(R.drawable.recording_button_shape_red_stop)
            if (recordMode) {
                showRecordingCounter(true)
            }
        } else if (recordMode) {
            // Hiding the counter here also clears AudioEffectService.recordingStartTime.
            binding!!.powerBtn.text = getString(R.string.startPowerBtn)
            binding!!.powerBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.powerBtnRed))
            binding!!.powerBtn.setBackgroundResource(R.drawable.recording_button_shape_red)
            showRecordingCounter(false)
        } else {
            // Only this live-mode branch resets imvRadio; the running branch leaves it as it is.
            binding!!.powerBtn.text = getString(R.string.startPowerBtn)
            binding!!.powerBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.powerBtnGreen))
            binding!!.powerBtn.setBackgroundResource(R.drawable.recording_button_shape_green)
            binding!!.imvRadio.setImageResource(R.drawable.ic_radio_off)
        }
        // Mode changes are blocked while the service runs, and the circle is dimmed to 0.7 alpha
        // to show it.
        binding!!.recordRadioBtn.isEnabled = !recording
        binding!!.recordRadioBtnCircle.alpha = if (!recording) 1.0f else 0.7f
    }

    /**
     * Returns from inside the run block once every view is found. Otherwise it throws, naming the
     * first missing ID in lookup order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v: View = inflater.inflate(R.layout.fragment_home, container, false)
        // every required view has to be present in the layout
        val missingId = run {
            // Each lookup either yields its view or ends the block with that view's ID.
            // hearingMatchItem, homeTabLayout, soundItem and volumeItem are only checked for
            // presence and are not kept in the binding.
            val chronometer = v.findViewById<Chronometer>(R.id.chronometer) ?: return@run R.id.chronometer
            v.findViewById<BubbleToggleView>(R.id.hearingMatchItem) ?: return@run R.id.hearingMatchItem
            val helpBtn = v.findViewById<Button>(R.id.helpBtn) ?: return@run R.id.helpBtn
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException
            // before the remaining lookups run.
            val ll = v as LinearLayout
            v.findViewById<ConstraintLayout>(R.id.homeTabLayout) ?: return@run R.id.homeTabLayout
            val tabs = v.findViewById<BubbleNavigationConstraintView>(R.id.homeTabs) ?: return@run R.id.homeTabs
            val viewPager = v.findViewById<ViewPager2>(R.id.homeViewPager) ?: return@run R.id.homeViewPager
            val imv = v.findViewById<ImageView>(R.id.imvRadio) ?: return@run R.id.imvRadio
            val micIcon = v.findViewById<ImageView>(R.id.micSelectionIcon) ?: return@run R.id.micSelectionIcon
            val powerBtn = v.findViewById<TextView>(R.id.powerBtn) ?: return@run R.id.powerBtn
            val recordRadioBtn = v.findViewById<RadioButton>(R.id.recordRadioBtn) ?: return@run R.id.recordRadioBtn
            val recRadioBtnCircle = v.findViewById<RelativeLayout>(R.id.recordRadioBtnCircle)
                ?: return@run R.id.recordRadioBtnCircle
            val recordingCounter = v.findViewById<RelativeLayout>(R.id.recordingCounter)
                ?: return@run R.id.recordingCounter
            val selectMic = v.findViewById<AutofitTextView>(R.id.selectMic) ?: return@run R.id.selectMic
            v.findViewById<BubbleToggleView>(R.id.soundItem) ?: return@run R.id.soundItem
            v.findViewById<BubbleToggleView>(R.id.volumeItem) ?: return@run R.id.volumeItem
            binding = HomeBinding(ll, chronometer, helpBtn, tabs, viewPager, imv, micIcon,
                powerBtn, recordRadioBtn, recRadioBtnCircle, recordingCounter, selectMic
            )
            // run is inline, so this returns from onCreateView itself, and missingId is assigned
            // only when a view is missing.
            return ll
        }
        // getResourceName turns the missing ID into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    /**
     * Tears down more than the view: the binding, the settings observer, the app's billing client
     * when it is open, and both database instance fields.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        val cr = requireContext().contentResolver
        // The !! requires that onViewCreated created the observer.
        cr.unregisterContentObserver(settingsObserver!!)
        val application = requireActivity().application as MainApp
        // The billing client belongs to MainApp, and this fragment closes it only if it is still
        // open.
        if (application.getBillingClientLifecycle().isOpen) {
            application.getBillingClientLifecycle().close()
        }
        AppDatabase.instance = null
        AdvancedHearingAidDatabase.instance = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        entries.clear()
    }

    /**
     * Logs a screen_view event on both hide and show, carrying the subscriber flag from before
     * this call's refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "HomeFragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeFragment")
        bundle.putLong("Subscriber", if (isSubscriber) 1L else 0L)
        (requireActivity() as MainActivity).getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // On show, it syncs the radio button with recordMode, refreshes subscription status, and
        // reloads the profile in the child tagged "f2". The nullable cast skips the reload when
        // that page has not been created.
        if (!hidden) {
            binding!!.recordRadioBtn.isChecked = recordMode
            isSubscriber = AppConfig.isSubscriber(this)
            val hearingProfileFragment = childFragmentManager
                .findFragmentByTag("f2") as HearingProfileFragment?
            hearingProfileFragment?.loadProfile(getString(R.string.Profile))
        }
    }

    /**
     * Re-registers as the service's listener only when the service is running and no listener is
     * set. The power button is then redrawn from AudioEffectService.isRunning, so a service
     * started or stopped while paused is shown correctly.
     */
    override fun onResume() {
        super.onResume()
        isSubscriber = AppConfig.isSubscriber(this)
        if (AudioEffectService.listener == null && AudioEffectService.isRunning) AudioEffectService.listener = this
        val hearingProfileFragment = childFragmentManager
            .findFragmentByTag("f2") as HearingProfileFragment?
        hearingProfileFragment?.loadProfile(getString(R.string.Profile))
        updatePowerButton(AudioEffectService.isRunning)
    }

    override fun onPause() {
        super.onPause()
        // Clears the listener whoever set it, so recording callbacks reach this fragment only
        // between onResume and onPause.
        AudioEffectService.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come first, because the mic, first-open and survey steps below all read preferences
        // with !!.
        preferences = requireActivity().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)
        (requireActivity().application as MainApp).getBillingClientLifecycle()
        settingsObserver = VolumeObserver(requireContext(), Handler(Looper.getMainLooper()))
        // ActivityResult launchers must be registered before the fragment reaches STARTED, so this
        // cannot wait until the button is tapped.
        val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PermissionListener(this).onActivityResult(granted)
        }
        binding!!.powerBtn.setOnClickListener(ClickDispatcher(this, permissionLauncher, 3))
        binding!!.recordRadioBtnCircle.setOnClickListener(ViewClickListener(this, 15))
        val contentResolver = requireContext().contentResolver
        val uri = Settings.System.CONTENT_URI
        // The true flag also reports changes under descendant URIs of Settings.System.
        contentResolver.registerContentObserver(uri, true, settingsObserver!!)
        // Below API 28 the mic icon is greyed out and a tap only shows a toast.
        if (Build.VERSION.SDK_INT < 28) {
            binding!!.micSelectionIcon.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.grey_disabled), PorterDuff.Mode.MULTIPLY)
            binding!!.micSelectionIcon.setOnClickListener(MicSelectionToastListener(this, 1))
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // The saved code defaults to "P" and must be a key in MicType.lookup, or the !!
            // throws. setMicType may still fall back to the phone mic if the saved choice can't be
            // routed.
            micType = (MicType.lookup[preferences!!.getString(getString(R.string.micSelection), "P")])!!
            "" + micType
            setMicType(micType)
            binding!!.micSelectionIcon.setOnClickListener(ClickDispatcher(this, "HomeFragment/SelectMic", 4))
        }
        // Swiping is off, so pages change only through the tab listener below, which maps the tab
        // position directly to the page index.
        binding!!.homeViewPager.isUserInputEnabled = false
        binding!!.homeViewPager.adapter =
            ThreePageAdapter(this)
        binding!!.homeViewPager.registerOnPageChangeCallback(PagerPageListener(this))
        binding!!.homeTabs.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_medium))
        binding!!.homeTabs.bringToFront()
        binding!!.homeTabs.setNavigationChangeListener { _, position -> binding!!.homeViewPager.currentItem = position }
        if (preferences!!.getBoolean(getString(R.string.firstTimeOpenApp), true)) {
            // The flag is written false before onFirstAppOpen runs, so the first-open handling
            // happens once even if the call throws.
            preferences!!.edit().putBoolean(getString(R.string.firstTimeOpenApp), false).apply()
            (requireActivity() as MainActivity).onFirstAppOpen()
        }
        binding!!.helpButton.setOnClickListener(ClickHandler(this, 14))
        // open_app_count defaults to 1 and is only read here. The survey needs a count above 1
        // that has not yet been answered.
        val openCount = preferences!!.getInt(getString(R.string.open_app_count), 1)
        val surveyTaken = preferences!!.getBoolean(getString(R.string.pSurveyTaken), false)
        if (!surveyTaken && openCount > 1) {
            // The prompt appears only on counts that are multiples of Constants.LABEL_SIZE and
            // below Constants.SEEKBAR_MAX.
            if (openCount % Constants.LABEL_SIZE == 0 && openCount < Constants.SEEKBAR_MAX) {
                val connectivityManager = requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val nc = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Connectivity is judged only by the transport type of the active network:
                // cellular, Wi-Fi or Ethernet count as online, and anything else, or no network at
                // all, does not.
                val hasInternet = when {
                    nc == null -> false
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        true
                    }
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        true
                    }
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        true
                    }
                    else -> false
                }
                // This leaves onViewCreated, which skips nothing now because the survey block is
                // the last step. Any step added after it would be skipped when offline.
                if (!hasInternet) return
                val activity = requireActivity()
                val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_survey_start, null, false)
                val dialogBuilder = AlertDialog.Builder(activity)
                // The view is set on the created dialog rather than on the builder. The
                // transparent window background lets the layout's own shape show.
                val dialog = dialogBuilder.create()
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setView(dialogView)
                // Not cancelable, so back or an outside tap can't close it. Only the buttons and
                // the countdown can.
                dialog.setCancelable(false)
                val startSurveyBtn = dialogView.findViewById<Button>(R.id.startSurveyBtn)
                startSurveyBtn.setOnClickListener(DialogClickListener(activity, dialog, 0))
                val surveyCountdown = dialogView.findViewById<TextView>(R.id.surveyCountdown)
                val exitSurveyBtn = dialogView.findViewById<ImageButton>(R.id.exitSurveyBtn)
                // The constant is multiplied by 1000, so it is treated as seconds and handed to
                // the timer as milliseconds.
                val dialogStartTime = Constants.PROFILE_STEP.toLong() * 1000L
                SurveyCountdownTimer(surveyCountdown, exitSurveyBtn, dialog, dialogStartTime).start()
                dialog.show()
            }
        }
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread and posts it otherwise.
     * Mic selection is disabled while recording.
     */
    override fun onRecordingStarted() {
        requireActivity().runOnUiThread {
            updatePowerButton(true)
            updateMicButton(false)
        }
    }

    override fun onRecordingStopped() {
        // The engine's debug string is saved before the attachment check, on every stop.
        preferences!!.edit().putString(getString(R.string.audioEngineDebugInfo),
            AudioEngine.debdhjeuneca()).apply()
        // All view and child-fragment updates happen only while attached. The children are found
        // by the tags "f0", "f1" and "f2", and any that don't exist are skipped.
        if (activity != null) {
            updatePowerButton(false)
            updateMicButton(true)
            (childFragmentManager.findFragmentByTag("f0") as VolumeFragment?)?.setChannelViewsVisible(
                true)
            (childFragmentManager
                .findFragmentByTag("f1") as ClarityFragment?)?.setupClickListeners()
            val hearingProfileFragment = childFragmentManager
                .findFragmentByTag("f2") as HearingProfileFragment?
            hearingProfileFragment?.setControlsEnabled(true)
            hearingProfileFragment?.refreshAdapter()

            val prefs = requireContext().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)
            val selectedPEQIndex = prefs.getInt(getString(R.string.pEQHearingTestSelection), 0)
            // the saved index picks one of two selection types; only the first one is skipped
            if (intArrayOf(1, 2)[selectedPEQIndex] != 1) {
                (requireActivity() as MainActivity).updateHearingTestState(true)
            }
            // apply() updates the in-memory preferences at once, so the read two lines below sees
            // the new count. For example, a stored 3 is written as 4, and feedbackPrompted is 4.
            val liveTalkPressCount = preferences!!.getInt(getString(R.string.liveTalk_press_count), 0)
            preferences!!.edit().putInt(getString(R.string.liveTalk_press_count), liveTalkPressCount + 1).apply()

            // A rating of 0, the default, means none has been given, which is required before the
            // prompt can show.
            val rating = preferences!!.getFloat(getString(R.string.pRating), 0f)
            val country: String? = resources.configuration.locales[0].country
            val feedbackPrompted = preferences!!.getInt(getString(R.string.liveTalk_press_count), 0)
            // The rating prompt needs a positive count that is a multiple of Constants.SEEKBAR_MIN
            // and below Constants.SEEKBAR_STEP, a still-added fragment, and a locale country other
            // than BR or RU.
            if (feedbackPrompted >= 1) {
                if (feedbackPrompted % Constants.SEEKBAR_MIN == 0) {
                    if (feedbackPrompted < Constants.SEEKBAR_STEP) {
                        if (rating < 1) {
                            //show rating feedback to take input
                            if (isAdded) {
                                if (country != "BR" && country != "RU") {
                                    val activity = requireActivity() as MainActivity
                                    val dialogView = LayoutInflater.from(activity)
                                        .inflate(R.layout.dialog_rating_feedback, null, false)
                                    val dialogBuilder = AlertDialog.Builder(activity)
                                    val dialog = dialogBuilder.create()
                                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    dialog.setView(dialogView)
                                    dialog.setCancelable(false)
                                    val app = (activity.applicationContext as MainApp)
                                    // This local shadows the preferences field. The subscriber
                                    // flag and FeedbackSubmitListener both use MainApp's
                                    // modePreferences, not the fragment's field.
                                    val preferences = app.getSharedPrefs()
                                    preferences.edit().putBoolean(activity.getString(R.string.pIsSubscriber),
                                        AppConfig.isSubscriber(activity)
                                    ).apply()
                                    val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBar)
                                    val btnConfirm = dialogView.findViewById<TextView>(R.id.confirm)
                                    val btnLater = dialogView.findViewById<TextView>(R.id.later)
                                    // Confirm hands the rating bar and dialog to
                                    // FeedbackSubmitListener, while Later only dismisses the
                                    // dialog.
                                    btnConfirm.setOnClickListener(FeedbackSubmitListener(preferences, activity, ratingBar, dialog))
                                    btnLater.setOnClickListener(DismissDialogListener(dialog, 1))
                                    dialog.show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the earphone mic was requested and could not be selected. In that
     * case it falls back to the phone mic and ignores the result of that retry. A rejected phone
     * mic leaves all state unchanged but still returns true, and other MicType values do nothing.
     */
    fun setMicType(micType: MicType): Boolean {
        when (micType) {
            MicType.PHONE_MIC -> {
                if (AudioRouting.selectMicrophone(requireContext(), MicType.PHONE_MIC)) {
                    this.micType = MicType.PHONE_MIC
                    binding!!.micSelectionIcon.setImageResource(R.drawable.ic_baseline_mic_50)
                    binding!!.selectMic.text = getText(R.string.selectPhoneMic)
                }
            }
            MicType.EARPHONE_MIC -> {
                if (AudioRouting.selectMicrophone(requireContext(), MicType.EARPHONE_MIC)) {
                    this.micType = MicType.EARPHONE_MIC
                    binding!!.micSelectionIcon.setImageResource(R.drawable.ic_baseline_headset_mic_50)
                    binding!!.selectMic.text = getText(R.string.selectEarphoneMic)
                } else {
                    // The recursive call selects the phone mic and updates the icon and label if
                    // routing succeeds.
                    setMicType(MicType.PHONE_MIC)
                    return false
                }
            }
            else -> {}
        }
        return true
    }

    /**
     * When the service is running, this stops it with no checks. When it is stopped, the checks
     * below must all pass before the engine is configured and the service is started.
     */
    fun togglePower() {
        // Becomes false only when a check raised an alert. True means go ahead and toggle the
        // service.
        var showAlert = true
        if (!AudioEffectService.isRunning) {
            // Stored as the text "true" or "false". It is true only with a Bluetooth headset, no
            // wired headset, and Constants.ENABLED_FLAG set.
            val usesBluetoothSCO = (BluetoothUtils.isBluetoothHeadsetConnected(requireContext())
                    && !BluetoothUtils.isWiredHeadsetConnected(requireContext()) && Constants.ENABLED_FLAG)
            preferences!!.edit().putString(getString(R.string.usesBluetoothSCO), usesBluetoothSCO.toString()).apply()
            var title = ""
            var message = ""
            // The checks are tried in order and the first match wins: no headphones, then low
            // storage in record mode, then the mic probe, then the subscription error.
            when {
                !BluetoothUtils.isWiredHeadsetConnected(requireContext()) &&
                        !BluetoothUtils.isBluetoothHeadsetConnected(requireContext()) -> {
                    title = getString(R.string.errorConnectHeadphonesTitle)
                    message = getString(R.string.errorConnectHeadphonesMsg)
                }
                // The limit is 50 MB free on the data partition. For example, 49 MB in record mode
                // stops the start, while live mode skips this check.
                recordMode && AppConfig.availableSpaceMb(Environment.getDataDirectory()) < 50 -> {
                    title = getString(R.string.errorNoMoreSpaceTitle)
                    message = getString(R.string.errorNoMoreSpaceMsg)
                }
                // Live mode and subscribers reach the mic probe. A non-subscriber in record mode
                // with enough space reaches the subscription error below.
                !recordMode || isSubscriber -> {
                    // Rates are tried from highest to lowest. getMinBufferSize returns a negative
                    // error code for unsupported rates, and the bufferSize check skips those.
                    val rates = intArrayOf(44100, 22050, 16000, 11025, 8000)
                    var recorder: AudioRecord? = null
                    var workingRate: Int
                    for (rate in rates) {
                        workingRate = rate
                        val bufferSize = AudioRecord.getMinBufferSize(
                            workingRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT
                        )
                        if (bufferSize > 0) {
                            // The buffer is twice the reported minimum. For example, a minimum of
                            // 3528 bytes gives 7056. A recorder of an earlier rate that failed is
                            // released first.
                            recorder?.release()
                            recorder = AudioRecord(
                                MediaRecorder.AudioSource.MIC,
                                workingRate,
                                AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_DEFAULT,
                                bufferSize * 2
                            )
                            // The loop stops at the first rate whose recorder initializes, so
                            // 44100 is used whenever it works.
                            if (recorder.state == AudioRecord.STATE_INITIALIZED)
                                break
                        }
                    }
                    // The probe counts as passed only if the recorder starts idle, reaches
                    // RECORDSTATE_RECORDING after startRecording, and throws nothing.
                    var valid = true
                    if (recorder != null) {
                        try {
                            valid = recorder.recordingState == AudioRecord.RECORDSTATE_STOPPED
                            recorder.startRecording()
                            if (recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                                recorder.stop()
                                valid = false
                            }
                            recorder.stop()
                        } catch (e: IllegalStateException) {
                            // No rate gave an initialized recorder: the microphone can't be opened.
                            valid = false
                        } finally {
                            // The probe recorder is always released so the microphone is free for
                            // the service.
                            recorder.release()
                        }
                    } else {
                        Log.e("AudioUtils: validateMicAvailability", "recorder is null!!!!")
                    }
                    if (!valid) {
                        title = getString(R.string.errorMicUnavailableTitle)
                        message = getString(R.string.errorMicUnavailableMsg)
                    }
                }
                else -> {
                    //Allow recording for subscribers only.
                    title = getString(R.string.errorPremiumRecordingsTitle)
                    message = getString(R.string.errorPremiumRecordingsMsg)
                }
            }
            // A non-empty title means a check failed. The alert is shown and the service is not
            // started.
            if (title != "") {
                AppConfig.showAlert(requireContext(), title, message)
                showAlert = false
            }
        }
        if (showAlert) {
            // Reaching here with the service running means a stop request.
            if (AudioEffectService.isRunning) {
                AudioEffectService.stopService(requireContext())
            } else {
                //start service
                if (AudioEffectService.listener == null)
                    AudioEffectService.listener = this

                //reset/stop media player
                if (MathUtils.player?.isPlaying == true) {
                    try {
                        if (MathUtils.player!!.isPlaying) {
                            MathUtils.player!!.stop()
                            MathUtils.player!!.reset()
                        }
                    } catch (ex: Exception) {
                        ex.message
                    }
                }

                //check BT SCO state and mic type.
                val bluetoothHeadsetConnected = BluetoothUtils.isBluetoothHeadsetConnected(requireContext())
                val volumeBalance = preferences!!.getInt(getString(R.string.volumeBalance), 0)
                // On API 28 and above, the earphone mic is changed to the phone mic, with a
                // warning toast, when a Bluetooth headset is connected, volumeBalance is 1 and
                // Constants.ENABLED_FLAG is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if ((micType == MicType.EARPHONE_MIC && bluetoothHeadsetConnected && volumeBalance == 1 && Constants.ENABLED_FLAG)) {
                        //Earphone + BlueTooth + Mono = NOT SUPPORTED!!!!
                        Toast.makeText(requireContext(), getString(R.string.micSelectWarnToUseMono), Toast.LENGTH_LONG).show()
                        setMicType(MicType.PHONE_MIC)
                    } else {
                        "" + micType
                    }
                }

                // Input devices are reconfigured for non-subscribers on any API level, and for
                // everyone below API 28. Subscribers on 28 and above keep the mic chosen through
                // setMicType.
                if (!isSubscriber || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    val audioManager =
                        requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    try {
                        // The three lists are filled in the same device order, so index i of each
                        // describes the same input.
                        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                        val ids: MutableList<Int> = ArrayList(devices.size)
                        for (device in devices)
                            ids.add(device.id)
                        val types: MutableList<Int> = ArrayList(devices.size)
                        for (device in devices)
                            types.add(device.type)
                        val names: MutableList<String> = ArrayList(devices.size)
                        for (device in devices)
                            names.add(
                                device.productName.toString() + " " + AudioRouting.getDeviceTypeName(device.type)
                            )
                        ids.toString()
                        types.toString()
                        names.toString()

                        //Configure Engine.
                        val idsAry = ShortArray(ids.size)
                        for (index in idsAry.indices) {
                            idsAry[index] = ids[index].toShort()
                        }
                        val types2 = ShortArray(types.size)
                        for (index in types2.indices) {
                            types2[index] = AudioRouting.toEngineType(types[index])
                        }
                        // Both arrays are passed with their shared length as the count.
                        AudioEngine.carbchjeunar(idsAry, types2, ids.size.toShort())

                        //select the mic to use.
                        val builtInMic = AudioRouting.findDeviceId(devices, AudioDeviceInfo.TYPE_BUILTIN_MIC)
                        val wiredHeadsetMic = AudioRouting.findDeviceId(devices, AudioDeviceInfo.TYPE_WIRED_HEADSET)
                        val wiredHeadphonesMic = AudioRouting.findDeviceId(devices, AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
                        val bluetoothScoMic = AudioRouting.findDeviceId(devices, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                        val bluetoothA2dpMic = AudioRouting.findDeviceId(devices, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)

                        // TYPE_USB_HEADSET exists only from API 26, so older versions search just
                        // the accessory and device types.
                        val usbDeviceId: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AudioRouting.findDeviceId(devices, listOf(
                                AudioDeviceInfo.TYPE_USB_HEADSET,
                                AudioDeviceInfo.TYPE_USB_ACCESSORY,
                                AudioDeviceInfo.TYPE_USB_DEVICE))
                        } else {
                            AudioRouting.findDeviceId(devices, listOf(
                                AudioDeviceInfo.TYPE_USB_ACCESSORY,
                                AudioDeviceInfo.TYPE_USB_DEVICE))
                        }
                        var usedMic = MicType.PHONE_MIC
                        val deviceType: Int
                        val deviceId: Int
                        if (builtInMic != null) {
                            deviceId = builtInMic
                            deviceType = AudioDeviceInfo.TYPE_BUILTIN_MIC
                        } else if (wiredHeadphonesMic != null) {
                            usedMic = MicType.EARPHONE_MIC
                            deviceId = wiredHeadphonesMic
                            deviceType = AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        } else if (wiredHeadsetMic != null) {
                            usedMic = MicType.EARPHONE_MIC
                            deviceId = wiredHeadsetMic
                            deviceType = AudioDeviceInfo.TYPE_WIRED_HEADSET
                        } else if (usbDeviceId != null) {
                            // A USB match is always reported as TYPE_USB_DEVICE, whichever of the
                            // USB types was found.
                            usedMic = MicType.EARPHONE_MIC
                            deviceId = usbDeviceId
                            deviceType = AudioDeviceInfo.TYPE_USB_DEVICE
                        } else if (bluetoothScoMic != null && Constants.ENABLED_FLAG) {
                            usedMic = MicType.EARPHONE_MIC
                            deviceId = bluetoothScoMic
                            deviceType = AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                        } else if (bluetoothA2dpMic != null) {
                            usedMic = MicType.EARPHONE_MIC
                            deviceId = bluetoothA2dpMic
                            deviceType = AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        } else {
                            // With no matching input, id 0 and type 0 are passed on to
                            // configureEngine.
                            Log.w("setDefaultMicType", "default mic unselected.")
                            deviceId = 0
                            deviceType = 0
                        }
                        AudioRouting.configureEngine(deviceType, deviceId)
                        val app = (requireContext().applicationContext as MainApp)
                        val preferences = app.getSharedPrefs()
                        val editor = preferences.edit()
                        // Saves a diagnostic line such as "ID:12 ids:[12, 20] types:[15, 3]
                        // names:[...]" so the chosen input can be inspected later.
                        editor.putString(requireContext().getString(R.string.inputInfo), "ID:$deviceId ids:$ids types:$types names:$names")
                        editor.apply()

                        AudioRouting.saveOutputDevices(requireContext())
                        // Saves the chosen mic's code, which onViewCreated reads back through
                        // MicType.lookup on the next launch.
                        preferences.edit().putString(requireContext().getString(R.string.micSelection), usedMic.code)
                            .apply()
                    } catch (e: IOException) {
                        Log.e("AudioManager", "Exception $e")
                    }
                }

                // recordMode decides both the engine mode and the service's "isRecording" extra,
                // so the two always agree.
                val recORMuteMode = recordMode

                AudioEngine.camhjeunercam(recORMuteMode)
                val serviceIntent = Intent(requireContext(), AudioEffectService::class.java)
                serviceIntent.putExtra("audioEffect", Constants.defaultGain)
                serviceIntent.putExtra("isRecording", recORMuteMode)
                // On API 26 and above the service is started as a foreground service, which
                // requires it to call startForeground shortly afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(requireContext(), serviceIntent)
                } else {
                    requireContext().startService(serviceIntent)
                }
                // The start-talking toast appears once. Its flag is set right after the toast is
                // shown.
                if (!preferences!!.getBoolean(getString(R.string.showStartTalkingMsgOnceAtInstallation), false)) {
                    Toast.makeText(context, getString(R.string.StartTalkingNow), Toast.LENGTH_LONG).show()
                    preferences!!.edit().putBoolean(getString(R.string.showStartTalkingMsgOnceAtInstallation), true).apply()
                }

                //start firebase analytics event: HomePowerBtn
                val bundle = Bundle()
                // This SELECT_CONTENT event is logged only when the service is started, not when
                // it is stopped.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "HomePowerBtn")
                bundle.putLong("Subscriber", if (isSubscriber) 1L else 0L)
                bundle.putLong("recordMode", if (recordMode) 1L else 0L)
                (requireActivity() as MainActivity).getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            }
        }
    }

    /**
     * Below API 28 the icon stays greyed out and shows a toast whatever the enable argument is.
     * From 28 on, the argument switches both isEnabled and the tint.
     */
    fun updateMicButton(enable: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // mic selection is not available below Android 9
            binding!!.micSelectionIcon.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.grey_disabled),
                PorterDuff.Mode.MULTIPLY)
            binding!!.micSelectionIcon.setOnClickListener(MicSelectionToastListener(this, 0))
        } else {
            // Recording callbacks pass false on start and true on stop, so the mic choice is
            // locked while the service runs.
            if (enable) {
                binding!!.micSelectionIcon.isEnabled = true
                binding!!.micSelectionIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.colorMain),
                    PorterDuff.Mode.MULTIPLY)
            } else {
                binding!!.micSelectionIcon.isEnabled = false
                binding!!.micSelectionIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.grey_disabled),
                    PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}

// HomeFragment's names for MainApp's billing client and app-wide preferences.
private fun MainApp.getBillingClientLifecycle() = billingClientLifecycle
/**
 * onRecordingStopped and togglePower write through this accessor rather than the fragment's
 * preferences field.
 */
private fun MainApp.getSharedPrefs() = modePreferences
