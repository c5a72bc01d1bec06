/*
 * Starts the app process: installs a crash handler, sets up the Parse backend, subscription checks
 * and lifecycle observers, then fills one ShortArray of settings for the native AudioEngine. Most
 * values come from the modePreferences file and from a hearing test that ProfileLoader loads on
 * the disk executor; onCreate blocks until that load has run before it reads the test. The
 * database, preferences and subscription objects are exposed as getters that look up or build
 * their objects on each read. onCreate ends by choosing an audio backend index and counting app
 * opens.
 */
package com.main.amihear.main

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import app.audio.AppExecutors
import app.audio.AudioRouting
import app.audio.Constants
import app.audio.ProfileLoader
import app.billing.subscription.SubscriptionService
import app.bluetooth.BluetoothUtils
import app.clarity.HearingProfileFragment
import app.feedback.SubscriptionRepository
import app.utils.MathUtils
import app.model.HearingTest
import app.model.RemoteRecord
import app.model.SurveyRecord
import app.remote.SubscriptionManager
import app.subscription.PurchaseRepository
import com.google.firebase.installations.FirebaseInstallations
import com.main.amihear.R
import com.main.amihear.database.AdvancedHearingAidDatabase
import com.main.amihear.subscription.billing.BillingClientLifecycle
import com.main.amihear.subscription.data.disk.db.AppDatabase
import com.main.amihear.utils.AudioBroadcastReceiver
import com.main.audiotool.AudioEngine
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseUser
import kotlin.jvm.internal.Ref
import ui.permission.PermissionListener
import unnamed.CustomizedExceptionHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.FutureTask

class MainApp : Application() {

    /**
     * Shared by the subscription getter and by onCreate, which queues work on its disk executor
     * and then waits on that same executor.
     */
    val executors = AppExecutors.provider.getInstance()

    /**
     * Each read calls getInstance again; onCreate uses it both as a lifecycle observer and inside
     * the subscription chain.
     */
    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(this)

    /**
     * The first read builds the Room database, named by the room_database_name string resource,
     * while holding the class's lock; later reads return the stored instance.
     */
    val advancedHearingAidDatabase: AdvancedHearingAidDatabase
        get() {
            if (AdvancedHearingAidDatabase.instance == null) {
                synchronized(AdvancedHearingAidDatabase.lock) {
                    AdvancedHearingAidDatabase.instance = Room.databaseBuilder(
                        applicationContext,
                        AdvancedHearingAidDatabase::class.java, getString(R.string.room_database_name)
                    ).build()
                }
            }
            return AdvancedHearingAidDatabase.instance!!
        }

    /**
     * Every setting onCreate reads, and the open counter it writes, live in this private file
     * named by the app_mode resource.
     */
    val modePreferences: SharedPreferences
        get() = getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE)

    /** Stores today as yyyy-MM-dd under the preference named keyId: the survey records' days. */
    fun storeToday(keyId: Int) {
        // Locale.US keeps the digits and dashes the same whatever the device locale is, so stored
        // days compare as plain strings.
        modePreferences.edit().putString(getString(keyId), SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())).apply()
    }

    /**
     * Each read runs the three getInstance calls again and joins the local subscription store, the
     * remote manager and the billing client into one PurchaseRepository.
     */
    val subscriptionManager: PurchaseRepository
        get() {
            val database = AppDatabase.getInstance(applicationContext)
            val subscriptionRepository = SubscriptionRepository.getInstance(
                executors,
                database
            )
            val subscriptionManager = SubscriptionManager.getInstance(
                executors,
                SubscriptionService.ServiceHolder.INSTANCE.instance
            )
            return PurchaseRepository.getInstance(
                subscriptionRepository,
                subscriptionManager,
                billingClientLifecycle
            )
        }

    override fun onCreate() {
        // Installed before super.onCreate so that an exception thrown anywhere later in startup
        // reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(
            CustomizedExceptionHandler(this, "StackTraces")
        )
        super.onCreate()
        // Only the three back4app keys are read from this map; a missing key passes null into the
        // builder.
        val cfgFileMap = AudioEngine.decihjeunmdel()
        // Both record classes are registered before Parse.initialize, which the Parse SDK needs
        // for typed subclasses.
        ParseObject.registerSubclass(
            SurveyRecord::class.java
        )
        ParseObject.registerSubclass(RemoteRecord::class.java)
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(cfgFileMap["back4app_app_id"])
                .clientKey(cfgFileMap["back4app_client_key"])
                .server(cfgFileMap["back4app_server_url"])
                .build()
        )
        // The listener runs when the installation id request finishes, with the task whether it
        // succeeded or failed, so saveUserId receives the task itself and not a bare id.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { PermissionListener(this).saveUserId(it) }

        ParseUser.enableRevocableSessionInBackground()
        // On every start the subscription server is asked again about this device's subscriptions.
        subscriptionManager.settingsSource.updateSubscriptionStatus(subscriptionManager.productSource.subscriptionsLiveData)

        // As process lifecycle observers, both objects get the start and stop events of the whole
        // app, not of one screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(billingClientLifecycle)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AudioBroadcastReceiver.getInstance(this))

        AudioEngine.ababshjeun()

        val context: Context = applicationContext
        // The casts hold because the application context of this process is this MainApp.
        val preferences = (context.applicationContext as MainApp).modePreferences
        val profileSettings = ((context.applicationContext) as MainApp).advancedHearingAidDatabase

        // Indices up to 49 are written below, so MAX_DB_LEVEL must be at least 50. Slots left
        // unset keep ShortArray's default of 0.
        val drcParams: ShortArray?
        drcParams = ShortArray(Constants.MAX_DB_LEVEL)

        // A mutable box that lets ProfileLoader hand back a replacement test; the empty
        // HearingTest set here is what remains if the loader leaves the box unchanged.
        val hearingTest = Ref.ObjectRef<HearingTest?>()
        hearingTest.element = HearingTest()
        AppExecutors.provider.getInstance().diskExecutor.execute(
            ProfileLoader(
                preferences,
                context,
                profileSettings,
                hearingTest
            )
        )
        // The loader above runs first on the one-thread disk executor: waiting for an empty task
        // queued after it lets the table below use the saved profile.
        FutureTask<Unit>({}, Unit).also { executors.diskExecutor.execute(it) }.get()
        val loadedTest = hearingTest.element!!
        // Left ear bands 1–11 go to indices 0–10 and 11–14 are zeroed. toShort keeps only the low
        // 16 bits, so 40000 would be stored as -25536.
        val leftProfile = loadedTest.leftEar
        drcParams[0] = leftProfile.band1.toShort()
        drcParams[1] = leftProfile.band2.toShort()
        drcParams[2] = leftProfile.band3.toShort()
        drcParams[3] = leftProfile.band4.toShort()
        drcParams[4] = leftProfile.band5.toShort()
        drcParams[5] = leftProfile.band6.toShort()
        drcParams[6] = leftProfile.band7.toShort()
        drcParams[7] = leftProfile.band8.toShort()
        drcParams[8] = leftProfile.band9.toShort()
        drcParams[9] = leftProfile.band10.toShort()
        drcParams[10] = leftProfile.band11.toShort()
        drcParams[11] = 0
        drcParams[12] = 0
        drcParams[13] = 0
        drcParams[14] = 0

        // The right ear uses the same layout shifted by 15: band1 at 15 through band11 at 25, with
        // 26–29 zeroed.
        val rightProfile = loadedTest.rightEar
        drcParams[15] = rightProfile.band1.toShort()
        drcParams[16] = rightProfile.band2.toShort()
        drcParams[17] = rightProfile.band3.toShort()
        drcParams[18] = rightProfile.band4.toShort()
        drcParams[19] = rightProfile.band5.toShort()
        drcParams[20] = rightProfile.band6.toShort()
        drcParams[21] = rightProfile.band7.toShort()
        drcParams[22] = rightProfile.band8.toShort()
        drcParams[23] = rightProfile.band9.toShort()
        drcParams[24] = rightProfile.band10.toShort()
        drcParams[25] = rightProfile.band11.toShort()
        drcParams[26] = 0
        drcParams[27] = 0
        drcParams[28] = 0
        drcParams[29] = 0

        // A missing preference counts as indoor. Indoor gives flags 1,0,1 at indices 30–32,
        // outdoor 1,1,1, and tv or pNoPremiumMode 0,0,0; any other string leaves all three at 0.
        val currentMode = preferences.getString(context.getString(R.string.current_mode), context.getString(R.string.indoor))
        if (currentMode == context.getString(R.string.indoor)) {
            drcParams[30] = 1
            drcParams[31] = 0
            drcParams[32] = 1
        } else if (currentMode == context.getString(R.string.outdoor)) {
            drcParams[30] = 1
            drcParams[31] = 1
            drcParams[32] = 1
        } else if (currentMode == context.getString(R.string.tv)) {
            drcParams[30] = 0
            drcParams[31] = 0
            drcParams[32] = 0
        } else if (currentMode == context.getString(R.string.pNoPremiumMode)) {
            drcParams[30] = 0
            drcParams[31] = 0
            drcParams[32] = 0
        }
        drcParams[33] = 0
        // Slow play becomes 1 or 0; an unset preference gives 0.
        drcParams[34] = (if (preferences.getBoolean(
                context.getString(R.string.pSlowPlay),
                false
            )
        ) 1 else 0).toShort()
        drcParams[35] =
            Constants.SAMPLE_COUNT.toShort()
        // Unset boosts fall back to Constants.MIN_DB_OFFSET for each ear on its own.
        val lVolBoost =
            preferences.getInt(
                context.getString(R.string.current_left_volume_boost),
                Constants.MIN_DB_OFFSET
            )

        val rVolBoost =
            preferences.getInt(
                context.getString(R.string.current_right_volume_boost),
                Constants.MIN_DB_OFFSET
            )
        drcParams[36] = lVolBoost.toShort()
        drcParams[37] = rVolBoost.toShort()

        val bass = preferences.getInt(context.getString(R.string.pBass), 0)
        val middle = preferences.getInt(context.getString(R.string.pMiddle), 0)
        val treble = preferences.getInt(context.getString(R.string.pTreble), 0)
        drcParams[38] = bass.toShort()
        drcParams[39] = middle.toShort()
        drcParams[40] = treble.toShort()
        drcParams[41] = 0
        drcParams[42] = 0

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val percent: Int
        // The saved volume is turned into a percent of the stream maximum, truncated: 9 of 15
        // gives 60, and 7 of 15 gives 46.67, stored as 46. Without a saved value, the default is
        // DEFAULT_RATIO of the maximum, rounded.
        if (BluetoothUtils.isConnected(context)) {
            val btVolume =
                preferences.getInt(
                    context.getString(R.string.btVolume),
                    MathUtils.round(
                        Constants.DEFAULT_RATIO * audioManager.getStreamMaxVolume(
                            6
                        )
                    )
                )
            // This stream 6 maximum is the same divisor used in the default above, so an unset
            // Bluetooth volume yields about DEFAULT_RATIO × 100 percent.
            val maxVolume =
                audioManager.getStreamMaxVolume(6)
            percent = (btVolume.toDouble() / maxVolume * 100).toInt()
        } else {
            val hardVolume =
                preferences.getInt(
                    context.getString(R.string.hardwareVolume),
                    MathUtils.round(
                        Constants.DEFAULT_RATIO * audioManager.getStreamMaxVolume(
                            AudioManager.STREAM_MUSIC
                        )
                    )
                )
            val maxVolume =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            percent = (hardVolume.toDouble() / maxVolume * 100).toInt()
        }
        drcParams[43] = percent.toShort()
        // Indoor maps to 0, outdoor to 1 and tv to 2. pNoPremiumMode and any unknown mode fall to
        // 0, the same as indoor.
        val plugMode: Int =
            if (currentMode == context.getString(R.string.indoor)) {
                0
            } else if (currentMode == context.getString(R.string.outdoor)) {
                1
            } else if (currentMode == context.getString(R.string.tv)) {
                2
            } else {
                0
            }
        drcParams[44] = plugMode.toShort()
        // The input is always given as the built-in microphone, converted by AudioRouting into the
        // engine's own type number.
        drcParams[45] = AudioRouting.toEngineType(AudioDeviceInfo.TYPE_BUILTIN_MIC).toShort()
        val leftFineTune = preferences.getInt(context.getString(R.string.left_fine_tune), 0)
        val rightFineTune = preferences.getInt(context.getString(R.string.right_fine_tune), 0)
        drcParams[46] = leftFineTune.toShort()
        drcParams[47] = rightFineTune.toShort()
        // Profile mode 2 clears the flag at index 48; every other mode sets it to 1.
        if (HearingProfileFragment.getMode(context) == 2) {
            drcParams[48] = 0
        } else {
            drcParams[48] = 1
        }
        drcParams[49] = 0
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Both properties come back as strings and are parsed here; the engine receives them
        // before it receives the settings array.
        val sampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE).toInt()
        val frameSize =
            am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER).toInt()
        AudioEngine.setDefaultStreamValues(sampleRate, frameSize)
        // The same array is passed to both calls, so a change to the layout above reaches both.
        AudioEngine.amhjeunorambi(drcParams)
        AudioEngine.geohjeungel(drcParams)
        // Choose the native audio backend; API levels below 28 always use backend 1
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Constants.currentIndex = 1
        } else if (AudioEngine.acacerbhjeun()) {
            Constants.currentIndex = 0
        } else {
            Constants.currentIndex = 1
            Log.e("SelectAndroidAudioAPIGroup", "can't choose opensles or aaudio")
        }
        // Constants.currentIndex is static, so any later reader sees the backend picked here.
        AudioEngine.acidahjeuncr(Constants.currentIndex)

        // A missing counter reads as 1, so the first launch stores 2 and each later launch adds
        // one.
        val currentCount =
            modePreferences.getInt(getString(R.string.open_app_count), 1)
        modePreferences.edit().putInt(getString(R.string.open_app_count), currentCount + 1)
            .apply()
    }
}
