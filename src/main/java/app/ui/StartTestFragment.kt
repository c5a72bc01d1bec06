/*
 * Runs a two-ear hearing test: the start/pause toggle drives onRestartToggle, which plays the tone
 * for the current step through ToneTestPlayer, and advanceTone records the current level as a
 * BandPoint and moves on. Steps come from Constants.FREQUENCY_STEPS, walked two indices at a time
 * for the left ear (currentEar 1) and then the right (2). After the right ear, addMidpoints fills
 * the skipped steps, both lists go to Constants, and HearingGraphResultActivity opens.
 * frequencyIndex, currentEar, currentDb and the result lists are shared state: resetTest and
 * setToneBackgrounds reset it, and updateToneHighlight paints it onto two tile rows, while
 * onResume and onPause pair the headset receiver with a raised music volume.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.audio.Constants
import app.bluetooth.BluetoothUtils
import app.hearing.BandPoint
import app.tone.ToneTestPlayer
import app.ui.binding.StartTestBinding
import app.clicks.ActionClickListener
import com.bumptech.glide.Glide
import com.main.amihear.R
import com.main.amihear.ui.activities.HearingGraphResultActivity
import helpers.AndroidHelpers
import kotlin.jvm.internal.Ref

class StartTestFragment : Fragment() {

    // Binding and utilities
    @JvmField var binding: StartTestBinding? = null
    /**
     * Set in onCreateView and dereferenced with !! in onResume and onPause, which the fragment
     * lifecycle runs only after the view exists.
     */
    private var audioManager: AudioManager? = null
    /**
     * Non-null while a headphone warning is showing, or after it was closed with its button;
     * updateHeadphoneState uses it to keep to one dialog until a connect clears it.
     */
    private var headphoneDialog: AlertDialog? = null

    // Audio state
    private var savedVolume = 0
    /**
     * Level of the tone being played. advanceTone stores it in the BandPoint and then resets it to
     * Constants.DEFAULT_DB, and resetTest sets the same default.
     */
    @JvmField var currentDb = 0
    /**
     * Index into Constants.FREQUENCY_STEPS and into each ear's tile row, where index i lights tile
     * i + 1. advanceTone only ever moves it to even values, and resetTest sets it to 0.
     */
    private var frequencyIndex = 0
    /**
     * Created in resetTest; every use goes through ?. or a null check, so when no player was made,
     * the test steps run without sound.
     */
    @JvmField var toneTestPlayer: ToneTestPlayer? = null
    /**
     * Reset to 0 by advanceTone for every new step.
     */
    @JvmField var missedDb = 0
    private val tag: String = "StartTestFragment"

    // Test results and ear tracking (1 = left ear, 2 = right ear)
    private var leftResults = ArrayList<BandPoint>()
    /**
     * Each list receives one BandPoint per measured step from advanceTone. setToneBackgrounds
     * assigns new empty lists rather than clearing these, so a list already handed to Constants is
     * not altered.
     */
    private var rightResults = ArrayList<BandPoint>()
    /**
     * Changed from 1 to 2 only in advanceTone once the left row is finished, and set back to 1 by
     * resetTest; it also picks the tile row and the earphone animation in updateToneHighlight.
     */
    private var currentEar = 1
    /**
     * This class only writes it: advanceTone sets it back to Constants.DEFAULT_GAIN_DB at every
     * step.
     */
    @JvmField var startLevel = Constants.DEFAULT_GAIN_DB
    // Body of the start/pause toggle; ShowcaseToggleListener runs it through handleRestartToggle.
    var onRestartToggle: (Boolean) -> Unit = {}


    // Lifecycle Methods
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Every ID looked up below must exist under this root, or requiredView fails the whole
        // view creation with the missing resource name.
        val view = inflater.inflate(R.layout.fragment_start_test, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun requiredView(id: Int): View =
                AndroidHelpers.findDescendantView(view, id)
                        ?: throw NullPointerException(
                                "Missing required view with ID: " +
                                        view.resources.getResourceName(id)
                        )

        // Use findDescendantView for all views
        val canHearing = requiredView(R.id.canhearing) as Button
        val currentDbText = requiredView(R.id.currentDBtxtView) as TextView
        val defaultSetting = requiredView(R.id.defaultSetting) as Button
        val earphoneImg = requiredView(R.id.earphoneImg) as ImageView
        val earphoneLeftAnim = requiredView(R.id.earphoneLeftAnim) as ImageView
        val earphoneRightAnim = requiredView(R.id.earphoneRightAnim) as ImageView
        // freq_indicator, saveProfileBtn and startTestLayout are looked up and cast but not kept,
        // so a missing view, or one of another type, still fails here.
        requiredView(R.id.freq_indicator) as LinearLayout
        val hearingBtns = requiredView(R.id.hearingBtns) as LinearLayout
        val hearingTestImageLayout = requiredView(R.id.hearingTestImageLayout) as RelativeLayout
        val hearingTestMsg = requiredView(R.id.hearing_test_msg) as TextView
        val leftTone1 = requiredView(R.id.leftTone1)
        val leftTone10 = requiredView(R.id.leftTone10)
        val leftTone11 = requiredView(R.id.leftTone11)
        val leftTone2 = requiredView(R.id.leftTone2)
        val leftTone3 = requiredView(R.id.leftTone3)
        val leftTone4 = requiredView(R.id.leftTone4)
        val leftTone5 = requiredView(R.id.leftTone5)
        val leftTone6 = requiredView(R.id.leftTone6)
        val leftTone7 = requiredView(R.id.leftTone7)
        val leftTone8 = requiredView(R.id.leftTone8)
        val leftTone9 = requiredView(R.id.leftTone9)
        val notHearing = requiredView(R.id.notHearing) as Button
        val preTestConditionsTxt = requiredView(R.id.preTestConditionsTxt) as LinearLayout
        val restartTesting = requiredView(R.id.restartTesting) as ToggleButton
        val rightTone1 = requiredView(R.id.rightTone1)
        val rightTone10 = requiredView(R.id.rightTone10)
        val rightTone11 = requiredView(R.id.rightTone11)
        val rightTone2 = requiredView(R.id.rightTone2)
        val rightTone3 = requiredView(R.id.rightTone3)
        val rightTone4 = requiredView(R.id.rightTone4)
        val rightTone5 = requiredView(R.id.rightTone5)
        val rightTone6 = requiredView(R.id.rightTone6)
        val rightTone7 = requiredView(R.id.rightTone7)
        val rightTone8 = requiredView(R.id.rightTone8)
        val rightTone9 = requiredView(R.id.rightTone9)
        requiredView(R.id.saveProfileBtn) as LinearLayout
        requiredView(R.id.startTestLayout) as RelativeLayout
        val testingLayout = requiredView(R.id.testingLayout) as RelativeLayout

        // The inflated root is cast to CardView, so the layout's root element must be one or a
        // ClassCastException follows. The tiles are passed as plain View because the code here
        // only sets their background colour.
        binding =
                StartTestBinding(
                        view as CardView,
                        canHearing,
                        currentDbText,
                        defaultSetting,
                        earphoneImg,
                        earphoneLeftAnim,
                        earphoneRightAnim,
                        hearingBtns,
                        hearingTestImageLayout,
                        hearingTestMsg,
                        leftTone1,
                        leftTone10,
                        leftTone11,
                        leftTone2,
                        leftTone3,
                        leftTone4,
                        leftTone5,
                        leftTone6,
                        leftTone7,
                        leftTone8,
                        leftTone9,
                        notHearing,
                        preTestConditionsTxt,
                        restartTesting,
                        rightTone1,
                        rightTone10,
                        rightTone11,
                        rightTone2,
                        rightTone3,
                        rightTone4,
                        rightTone5,
                        rightTone6,
                        rightTone7,
                        rightTone8,
                        rightTone9,
                        testingLayout
                )

        // Fetched here so onResume, which runs after view creation, can read and raise the music
        // volume.
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return binding!!.root
    }

    /**
     * binding is cleared first; the delayed check that headsetReceiver posts tests binding for
     * null, so it skips the update once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // onViewCreated shows it again for a new view while no headphones are connected.
        headphoneDialog?.dismiss()
        headphoneDialog = null
        // Drops Glide's in-memory cache, which holds the earphone GIFs and icons loaded into this
        // view; the fragment is still attached here, so requireContext succeeds.
        Glide.get(requireContext()).clearMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Undoes onResume: it releases the tone player, puts the music stream back to the level
     * captured in onResume, and unregisters the receiver, so each unregister matches the register
     * that onResume made.
     */
    override fun onPause() {
        super.onPause()
        toneTestPlayer?.release()
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0)
        requireContext().unregisterReceiver(headsetReceiver)
    }

    /**
     * The receiver is registered on every resume, so headphone changes during the test reach
     * updateHeadphoneState; onPause removes it again.
     */
    override fun onResume() {
        val filter =
                IntentFilter().apply {
                    addAction(Intent.ACTION_HEADSET_PLUG)
                    addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                    addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                }
        requireContext().registerReceiver(headsetReceiver, filter)
        // Read before the volume is overwritten, so onPause restores the level the device had
        // before the test.
        savedVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val volume = Constants.VOLUME_FACTOR
        val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Both values are Int, so the result is a whole number of stream steps; for example, a
        // stream maximum of 15 and a factor of 1 gives 15.
        val volumeToSet = maxVolume * volume
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToSet, 0)
        super.onResume()
    }

    /**
     * Order matters here: the GIFs go into the hidden animation views, headphone state then
     * enables or disables the toggle, resetTest moves to the first left-ear step, and
     * setToneBackgrounds empties the results and repaints every tile before any listener can fire.
     */
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both ear animations stay hidden until updateToneHighlight shows the one for the active
        // ear.
        binding!!.earphoneLeftAnim.visibility = View.GONE
        binding!!.earphoneRightAnim.visibility = View.GONE

        // Each GIF is loaded once per view; after this, the code only changes the visibility of
        // these views.
        val leftEarphoneGif = Glide.with(this).load(R.drawable.anim_left_active)
        leftEarphoneGif.into(binding!!.earphoneLeftAnim)

        val rightEarphoneGif = Glide.with(this).load(R.drawable.anim_right_active)
        rightEarphoneGif.into(binding!!.earphoneRightAnim)
        // Checked at once, because the receiver only reacts to broadcasts that arrive later.
        updateHeadphoneState(isHeadphoneConnected())

        resetTest()
        setToneBackgrounds()
        binding!!.defaultSetting.setOnClickListener(ControlClickListener(this, 0))
        val fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        // A boxed Boolean made once per view, giving the toggle listener a mutable flag that
        // starts true and lasts as long as this view.
        val cutOffTimes: Ref.BooleanRef =
                Ref.BooleanRef().also { it.element = true }
        // The first toggle shows the test and a walkthrough over the answer buttons first.
        binding!!.restartTesting.setOnCheckedChangeListener(ShowcaseToggleListener(this, cutOffTimes, fadeInAnim))
        // Called with the toggle's new checked state: true starts a tone or resumes one, and false
        // hides the answer buttons and stops playback.
        onRestartToggle = { b ->
            if (b) {
                // Only a track in the PAUSED state takes the resume branch; a missing player or
                // track yields null, which is not PAUSED, so the full setup runs.
                val playerPaused = toneTestPlayer?.audioTrack?.playState == AudioTrack.PLAYSTATE_PAUSED
                // Restarting keeps frequencyIndex and currentEar, so playback picks up at the
                // current step.
                if (!playerPaused) {
                    binding!!.testingLayout.visibility = View.VISIBLE
                    // The answer buttons come back after a reset hid them.
                    setTestViewsVisibility(View.VISIBLE)
                    // Tile colours and results (setToneBackgrounds empties both lists) are reset
                    // only when the test is at its very first step. Later (the screen paused and
                    // released the track) the answers so far stay.
                    if (frequencyIndex == 0 && currentEar == 1) {
                        setToneBackgrounds()
                    }
                    // Paints the current tile and shows the active ear's animation; the resume
                    // branch below has to show the animation itself.
                    updateToneHighlight()
                    if (toneTestPlayer != null) {
                        toneTestPlayer!!.frequency =
                                Constants.FREQUENCY_STEPS[frequencyIndex]
                                        .toDouble() // Attach correct frequency
                        // A step of 8000 is played at 7500.0, but advanceTone records the value
                        // from FREQUENCY_STEPS, so the stored result still says 8000.
                        if (toneTestPlayer!!.frequency.toInt() == 8000) {
                            toneTestPlayer!!.frequency = 7500.0
                        }
                    }

                    // currentDb is not reset here, so a restart plays at the level last reached
                    // rather than at the default.
                    toneTestPlayer?.decibel = currentDb
                    toneTestPlayer?.prepare()
                    toneTestPlayer?.ear = (currentEar) // explicitly set current ear AFTER prepare
                    toneTestPlayer?.play() // play on correct ear
                } else {
                    // A paused track is resumed, and the answer buttons and the active ear's
                    // animation are shown again.
                    setTestViewsVisibility(View.VISIBLE)
                    toneTestPlayer?.play()
                    if (currentEar == 1) {
                        binding!!.earphoneLeftAnim.visibility = View.VISIBLE
                    } else {
                        binding!!.earphoneRightAnim.visibility = View.VISIBLE
                    }
                }
            } else {
                // The image layout is hidden along with the buttons and then shown again at once,
                // so in the end only the two answer buttons are hidden.
                setTestViewsVisibility(View.INVISIBLE)
                binding!!.hearingTestImageLayout.visibility = View.VISIBLE
                if (toneTestPlayer != null) {
                    toneTestPlayer!!.stop()
                }
            }
        }

        // Tone not heard: raise the level, or move on at the cap
        binding!!.notHearing.setOnClickListener(ActionClickListener(this, 13))
        // Tone heard: lower the level, or record it and move on
        binding!!.canHearing.setOnClickListener(ControlClickListener(this, 1))
    }
    // Headphone and Device Management

    val headsetReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                // The action test repeats the IntentFilter from onResume. Each matching broadcast
                // posts its own delayed check, so a burst of events runs several checks, and
                // updateHeadphoneState keeps that to one dialog.
                override fun onReceive(context: Context?, intent: Intent) {
                    if (intent.action == Intent.ACTION_HEADSET_PLUG ||
                                    intent.action == BluetoothDevice.ACTION_ACL_DISCONNECTED ||
                                    intent.action == BluetoothDevice.ACTION_ACL_CONNECTED
                    ) {
                        // Rechecks 300 ms after the broadcast, unless the view is gone by then. The
                        // check is posted to the main looper because updateHeadphoneState changes views.
                        Handler(Looper.getMainLooper())
                                .postDelayed({ if (binding != null) updateHeadphoneState(isHeadphoneConnected()) }, 300)
                    }
                }
            }

    /**
     * Returns true when either BluetoothUtils check reports an output. The || short-circuits, so
     * the external-audio check in the return runs only when no headset is reported.
     */
    fun isHeadphoneConnected(): Boolean {
        val headsetConnected = BluetoothUtils.isHeadsetConnected(requireContext())
        BluetoothUtils.isExternalAudioConnected(requireContext())
        return headsetConnected ||
                BluetoothUtils.isExternalAudioConnected(requireContext())
    }

    /**
     * Starts both ears over, with new empty result lists and the neutral background on all 22
     * tiles. Every tile is reached through binding!!, so this must run only while the view exists.
     */
    fun setToneBackgrounds() {
        leftResults = ArrayList()
        rightResults = ArrayList()
        binding!!.leftTone1.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone2.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone3.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone4.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone5.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone6.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone7.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone8.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone9.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone10.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.leftTone11.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone1.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone2.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone3.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone4.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone5.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone6.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone7.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone8.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone9.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone10.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
        binding!!.rightTone11.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorHearingTestBackground)
        )
    }

    /**
     * Goes back to the first left-ear step at Constants.DEFAULT_DB and hides both animations. The
     * result lists, startLevel and missedDb are left as they are, which is why onViewCreated calls
     * setToneBackgrounds right after this.
     */
    fun resetTest() {
        // A new player needs a context, so none is made when the fragment has no activity, and
        // toneTestPlayer then keeps its previous value.
        if (activity != null) {
            toneTestPlayer = ToneTestPlayer(requireContext())
        }
        currentDb = Constants.DEFAULT_DB
        frequencyIndex = 0
        currentEar = 1

        binding!!.earphoneLeftAnim.visibility = View.GONE

        binding!!.earphoneRightAnim.visibility = View.GONE

        // The level text is filled in but kept invisible.
        binding!!.currentDbText.visibility = View.INVISIBLE
        binding!!.currentDbText.text = getString(R.string.currDb, currentDb.toString())

        // Show the inactive earphone icon until the test starts
        val deactive = Glide.with(this).load(R.drawable.deactive)
        deactive.into(binding!!.earphoneImg)
    }

    /**
     * The toggle can be used only while an output is connected. A dialog is built only when none
     * is tracked, so repeated disconnect broadcasts show one. Pressing its button closes it but
     * leaves it tracked, so no new dialog appears until a connect broadcast clears the field.
     */
    fun updateHeadphoneState(isConnected: Boolean) {
        binding!!.restartTesting.isEnabled = isConnected
        if (!isConnected && headphoneDialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.errorConnectHeadphonesTitle))
            builder.setMessage(requireContext().getString(R.string.errorConnectHeadphonesMsg))
            builder.setPositiveButton(
                    requireContext().getString(R.string.GOTIT)
            ) { dialog, _ -> dialog.dismiss() }
            headphoneDialog = builder.create()
            headphoneDialog?.show()
        } else if (isConnected && headphoneDialog != null) {
            headphoneDialog?.dismiss()
            headphoneDialog = null
        }
    }

    // Tone Progression and Result Handling
    fun advanceTone() {
        // Records currentDb at the current step for the current ear, resets the per-step level
        // state, and moves two steps on; addMidpoints fills the odd steps skipped here at the end
        // of the test.
        val tone = BandPoint()
        tone.db = currentDb
        tone.frequency = (Constants.FREQUENCY_STEPS[frequencyIndex])

        if (currentEar == 1) {
            leftResults.add(tone)
        } else {
            rightResults.add(tone)
        }

        // startLevel, missedDb and currentDb start fresh for every new step.
        startLevel = Constants.DEFAULT_GAIN_DB
        missedDb = 0
        currentDb = Constants.DEFAULT_DB
        // Example with 11 steps: indices 0, 2, 4, 6, 8 and 10 are played, six points per ear.
        // After 10 the index becomes 12, past the last index of 10, so the branch below runs.
        frequencyIndex += 2

        // After the left ear, the right ear starts again at index 0; after the right ear, the test
        // ends in this branch.
        if (frequencyIndex > Constants.FREQUENCY_STEPS.size - 1) {
            if (currentEar == 1) {
                currentEar = 2
                // The new ear is handed to the player now, so the tone played at the end of this
                // call uses ear 2.
                toneTestPlayer?.ear = 2
                frequencyIndex = 0
            } else {
                // Playback ends before the toggle is unchecked. Changing isChecked fires the
                // change listener set in onViewCreated when the state actually changes.
                toneTestPlayer?.release()
                binding!!.restartTesting.isChecked = false
                val leftResultString =
                        leftResults.map { it.db }.toString()

                // Midpoints are added only after both ears are done, so the stored lists also
                // cover the skipped odd steps.
                leftResults = addMidpoints(leftResults)
                rightResults = addMidpoints(rightResults)

                val expandedLeftString =
                        leftResults.map { it.db }.toString()


                // The profile is handed over through Constants; the result screen receives only a
                // name and a save flag as extras.
                Constants.setProfileHearingLeft(leftResults)
                Constants.setProfileHearingRight(rightResults)

                val intent = Intent(requireActivity(), HearingGraphResultActivity::class.java)
                intent.putExtra("profileName", requireContext().getString(R.string.newHearingTest))
                intent.putExtra("isSaveAble", true)
                startActivity(intent)

                // The host activity is closed, and the return skips the tone setup below, since
                // the player has already been released.
                requireActivity().finish()
                return
            }
        }

        // Lights the new tile and, after an ear switch, moves the highlight to the right-ear row
        // and animation.
        updateToneHighlight()

        if (toneTestPlayer != null) {
            toneTestPlayer!!.frequency = Constants.FREQUENCY_STEPS[frequencyIndex].toDouble()
            if (toneTestPlayer!!.frequency.toInt() == 8000) {
                toneTestPlayer!!.frequency = 7500.0
            }
        }

        // The next step plays at Constants.DEFAULT_DB, the level that was just reset.
        toneTestPlayer?.decibel = currentDb
        toneTestPlayer?.prepare()
        toneTestPlayer?.play() // start playback
    }

    /**
     * Inserts one point between each adjacent pair, at the step index between them, using the
     * integer average of their levels, which drops any remainder. For example, levels 20, 30 and
     * 45 at steps 0, 2 and 4 become 20, 25, 30, 37, 45, with the new points at steps 1 and 3. An
     * empty or one-point list comes back as an unchanged copy, since the loop runs zero times.
     */
    private fun addMidpoints(originalPoints: ArrayList<BandPoint>): ArrayList<BandPoint> {
        // Works on a copy, so the list being read below does not shift while points are inserted.
        val expandedPoints = ArrayList<BandPoint>(originalPoints)

        var insertIndex = 1
        // Goes from 0 to originalPoints.size - 2 (i.e., stops before the last point)
        for (i in 0 until originalPoints.size - 1) {
            val p1 = originalPoints[i]
            val p2 = originalPoints[i + 1]

            val midpoint = BandPoint().apply {
                // The midpoint takes its frequency from FREQUENCY_STEPS by position, which lines
                // up because measured points sit at the even indices 0, 2, 4 and so on.
                frequency = Constants.FREQUENCY_STEPS[insertIndex]
                db = (p1.db + p2.db) / 2
            }

            expandedPoints.add(insertIndex, midpoint)
            // Each insert pushes the later points one place right, so the next gap is two
            // positions on: inserts go at 1, then 3, then 5.
            insertIndex += 2
        }

        return expandedPoints
    }

    // UI Configuration and Animations
    fun setTestViewsVisibility(visibility: Int) {
        // Sets both answer buttons and the image layout together; when pausing, onRestartToggle
        // shows the image layout again right after this call.
        binding!!.notHearing.visibility =  visibility
        binding!!.canHearing.visibility =   visibility
        binding!!.hearingTestImageLayout.visibility =  visibility
    }

    /**
     * Shows the active ear's icon and animation and hides the other ear's, then paints the tile
     * for frequencyIndex in colorMain and the tile before it in colorDisable. Because advanceTone
     * moves by two, the dimmed tile belongs to the skipped odd step, while tiles of earlier
     * measured steps keep colorMain. Index 0 has no earlier tile, and values above 10 change no
     * tile.
     */
    fun updateToneHighlight() {
        if (currentEar == 1) {
            val gifResId = Glide.with(this).load(R.drawable.left_active)
            gifResId.into(binding!!.earphoneImg)

            // Visibility is written only when it differs from the wanted state.
            if (binding!!.earphoneLeftAnim.visibility != View.VISIBLE) {
                binding!!.earphoneLeftAnim.visibility = View.VISIBLE
            }
            if (binding!!.earphoneRightAnim.visibility == View.VISIBLE) {
                binding!!.earphoneRightAnim.visibility = View.GONE
            }
        } else {
            val gifResId = Glide.with(this).load(R.drawable.right_active)
            gifResId.into(binding!!.earphoneImg)

            if (binding!!.earphoneRightAnim.visibility != View.VISIBLE) {
                binding!!.earphoneRightAnim.visibility = View.VISIBLE
            }
            if (binding!!.earphoneLeftAnim.visibility == View.VISIBLE) {
                binding!!.earphoneLeftAnim.visibility = View.GONE
            }
        }

        // Index i maps to tile i + 1 of the current ear's row.
        when (frequencyIndex) {
            0 -> {
                if (currentEar == 1) {
                    binding!!.leftTone1.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone1.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
            }
            1 -> {
                if (currentEar == 1) {
                    binding!!.leftTone2.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone2.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone1.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone1.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            2 -> {
                if (currentEar == 1) {
                    binding!!.leftTone3.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone3.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone2.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone2.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            3 -> {
                if (currentEar == 1) {
                    binding!!.leftTone4.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone4.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone3.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone3.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            4 -> {
                if (currentEar == 1) {
                    binding!!.leftTone5.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone5.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone4.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone4.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            5 -> {
                if (currentEar == 1) {
                    binding!!.leftTone6.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone6.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone5.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone5.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            6 -> {
                if (currentEar == 1) {
                    binding!!.leftTone7.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone7.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone6.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone6.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            7 -> {
                if (currentEar == 1) {
                    binding!!.leftTone8.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone8.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone7.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone7.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            8 -> {
                if (currentEar == 1) {
                    binding!!.leftTone9.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone9.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone8.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone8.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            9 -> {
                if (currentEar == 1) {
                    binding!!.leftTone10.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone10.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone9.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone9.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            10 -> {
                if (currentEar == 1) {
                    binding!!.leftTone11.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                } else {
                    binding!!.rightTone11.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorMain)
                    )
                }
                if (currentEar == 1) {
                    binding!!.leftTone10.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                } else {
                    binding!!.rightTone10.setBackgroundColor(
                            requireActivity().getColor(R.color.colorDisable)
                    )
                }
            }
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun handleRestartToggle(fragment: StartTestFragment, isChecked: Boolean) = fragment.onRestartToggle(isChecked)
    }
}

// The tone test calls a point's gain its level in dB.
private var BandPoint.db: Int
    get() = gain
    set(value) { gain = value }
