/*
 * Gathers stored survey answers, settings and device details into a Parse record, queues it for
 * upload, clears the two free-text answers on a background executor and returns to MainActivity.
 * It also builds the rating dialog and the low-rating dialog. open, sendFeedback and show all go
 * through submitSurvey. The low-rating dialog writes its answer to modePreferences on every edit
 * via WhyRatingWatcher, and submitSurvey later reads that same key into Q_WHY_RATING. The rating
 * stored under pRating is read by both submitSurvey and the low-rating dialog.
 */
package app.audio

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import app.ui.DismissDialogListener
import androidx.core.content.ContextCompat
import app.model.RemoteRecord
import app.feedback.BackgroundTask
import app.survey.DialogClickListener
import app.survey.ReportSummaries
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import com.parse.ParseObject
import kotlin.math.round

object RatingSurvey{
    @JvmField
    val actions = Actions()

    /**
     * open forwards the caller's flag, while sendFeedback always passes false, so feedback never
     * adds the thank-you extra to the MainActivity intent.
     */
    fun open(activity: Activity, showThankYouMsgOnComplete: Boolean) = actions.submitSurvey(activity, showThankYouMsgOnComplete)

    fun sendFeedback(activity: Activity) = actions.submitSurvey(activity, false)


    class Actions{
        /**
         * Sends the survey data via Parse and returns to MainActivity,
         * optionally with a thank-you message.
         */
        fun submitSurvey(activity: Activity, showThankYouMsgOnComplete: Boolean){
            val report = ReportSummaries.summarizer
            val sharedPreferences = (activity.application as MainApp).modePreferences
            // RemoteRecord is assigned to a ParseObject, so it is used only through put and
            // saveEventually. Missing preferences fall back to fixed defaults: -1f for the rating,
            // empty strings for text and 0 for counts. A survey never answered therefore still
            // uploads every column.
            val parseObject: ParseObject = RemoteRecord()

            // rating_given
            parseObject.put("RATING_GIVEN", sharedPreferences
                .getFloat(activity.getString(R.string.pRating), -1f))

            // email
            parseObject.put("EMAIL", sharedPreferences.getString(
                activity.getString(R.string.pSurveyEmail), "") ?: "")
            // user id
            parseObject.put("USER_ID", sharedPreferences.getString(
                activity.getString(R.string.pUserId), "") ?: "")

            // why give rating
            parseObject.put("Q_WHY_RATING", sharedPreferences.getString(
                activity.getString(R.string.pRatingWhyLowRating), "") ?: "")

            // how improve
            parseObject.put("Q_HOW_IMPROVE", sharedPreferences.getString(
                activity.getString(R.string.pRatingHowImprove), "") ?: "")

            // country
            parseObject.put("COUNTRY", activity.getResources().configuration.locale.country ?: "")

            // Subscriber or not
            parseObject.put("SUBSCRIBER", sharedPreferences
                .getBoolean(activity.getString(R.string.pIsSubscriber), false))

            // date started using app
            parseObject.put("DATE_STARTED_USING_APP", sharedPreferences
                .getString(activity.getString(R.string.pFirstOpenAppDay), "") ?: "")

            // The survey date is copied as the stored string, not computed here, so it is empty if
            // nothing saved it earlier.
            parseObject.put("DATE_SURVEY_TAKEN", sharedPreferences
                .getString(activity.getString(R.string.pDateSurveyTaken), "") ?: "")

            // how often they use the app
            parseObject.put("HOW_OFTEN_USE_APP", sharedPreferences
                .getInt(activity.getString(R.string.pHowOftenUseApp), 0))

            // how often they press Live Talk
            parseObject.put("HOW_OFTEN_PRESS_LIVE_TALK", sharedPreferences
                .getInt(activity.getString(R.string.liveTalk_press_count), 0))

            // A null hearing-test summary is stored as an empty string. The recordings count below
            // falls back to 0 when listFiles returns null.
            parseObject.put("NUM_HEARING_TEST", report.hearingTestCount(activity))
            parseObject.put("HEARING_TEST_RESULT", report.hearingTestSummary(activity) ?: "")
            // num_recordings
            parseObject.put("NUM_RECORDINGS",
                activity.getExternalFilesDir("Recordings")!!
                    .listFiles()?.size ?: 0)

            parseObject.put("EQUALIZER_FREQUENCY_VALUES", report.equalizerSummary(activity) ?: "")
            parseObject.put("STEREO_MONO", report.channelMode(activity))
            parseObject.put("CURRENT_MODE", sharedPreferences
                .getString(activity.getString(R.string.current_mode), "") ?: "")
            parseObject.put("NOISE_REDUCTION_LEVEL", report.noiseReductionLevel(activity))
            parseObject.put("PHONE_MODEL", report.deviceInfo())
            parseObject.put("OS_VERSION", Build.VERSION.RELEASE)
            parseObject.put("APP_NUM", AudioEngine.dactyhjeunl())
            parseObject.put("APP_VERSION", AudioEngine.damndhjeune())
            parseObject.put("MIC_SELECTION", report.micSelection(activity))

            /*
               In mono mode (balance 0), use the mono level for both channels.  Otherwise,
               use the left and right values.
             */
            val monoMode = sharedPreferences
                .getInt(activity.getString(R.string.volumeBalance), 0) == 0

            // volumeBalance 0 means mono, and any other value takes the stereo branch. Both
            // branches fill all four left/right columns, so every record has the same shape. For
            // example, with mono boost 5 and fine tune -2, both VOLUME_BOOST columns get 5 and
            // both FINE_TUNING columns get -2.
            if (monoMode) {
                // When no boost was ever stored, the boost defaults to Constants.MIN_DB_OFFSET,
                // matching the default VolumeFragment uses for the same keys.
                val level = sharedPreferences
                    .getInt(activity.getString(R.string.current_mono_volume_boost), Constants.MIN_DB_OFFSET)
                val tuning = sharedPreferences
                    .getInt(activity.getString(R.string.mono_fine_tune), 0)

                parseObject.put("VOLUME_BOOST_LEVEL_LEFT", level)
                parseObject.put("VOLUME_BOOST_LEVEL_RIGHT", level)
                parseObject.put("FINE_TUNING_LEVEL_LEFT", tuning)
                parseObject.put("FINE_TUNING_LEVEL_RIGHT", tuning)

            } else {
                // Stereo mode reads the separate left and right keys, the same ones VolumeFragment
                // loads in its stereo branch.
                val levelLeft = sharedPreferences
                    .getInt(activity.getString(R.string.current_left_volume_boost), Constants.MIN_DB_OFFSET)
                val levelRight = sharedPreferences
                    .getInt(activity.getString(R.string.current_right_volume_boost), Constants.MIN_DB_OFFSET)

                val tuningLeft = sharedPreferences
                    .getInt(activity.getString(R.string.left_fine_tune), 0)

                val tuningRight = sharedPreferences
                    .getInt(activity.getString(R.string.right_fine_tune), 0)

                parseObject.put("VOLUME_BOOST_LEVEL_LEFT", levelLeft)
                parseObject.put("VOLUME_BOOST_LEVEL_RIGHT", levelRight)
                parseObject.put("FINE_TUNING_LEVEL_LEFT", tuningLeft)
                parseObject.put("FINE_TUNING_LEVEL_RIGHT", tuningRight)
            }

            // The data is stored in a ParseObject so it is convenient to save.  Now that we've got
            // it all, save it somewhere.
            parseObject.saveEventually()
            // The record has already copied every value, so the two free-text answers can be
            // cleared afterwards without affecting this upload. saveEventually queues the save and
            // returns at once. Only pRatingHowImprove and pRatingWhyLowRating are cleared, and the
            // email, rating and other preferences stay.
            AppExecutors.provider.getInstance().networkExecutor.execute(
                BackgroundTask(activity, {
                    // Clear the stored survey answers.
                    val preferences = (activity.application as MainApp).modePreferences
                    // Each line opens its own editor, and apply writes asynchronously, so the two
                    // clears are not atomic with each other.
                    preferences.edit().putString(activity.getString(R.string.pRatingHowImprove),"").apply()
                    preferences.edit().putString(activity.getString(R.string.pRatingWhyLowRating),"").apply()
                }, 1)
            )

            val intent = Intent(activity, MainActivity::class.java)
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
            // forward and the activities above it are finished, rather than a second copy being
            // stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (showThankYouMsgOnComplete) {
                // The thank-you text travels as an extra keyed by the SnackbarMsg string, and is
                // added only when the caller asked for it.
                intent.putExtra(activity.getString(R.string.SnackbarMsg), activity.getString(R.string.Survey_ThankYou))
            }
            // Move to Main Activity
            activity.startActivity(intent)
        }

        // show is the same as open, and both submit immediately.
        fun show(activity: Activity, showThankYouMsgOnComplete: Boolean) = submitSurvey(activity, showThankYouMsgOnComplete)

        /**
         * The "rate us" dialog: confirm saves the rating and goes to review or feedback, later
         * closes it.
         */
        fun showRatingDialog(activity: Activity, cancelable: Boolean) {
            // The view is inflated with no parent so it can be handed to the dialog through
            // setView.
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rating_feedback, null, false)
            val dialog = AlertDialog.Builder(activity).create()
            // A transparent window background lets the inflated layout's own background define the
            // dialog's visible shape.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setView(dialogView)
            dialog.setCancelable(cancelable)
            val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBar)
            // Confirm gets the preferences, activity, rating bar and dialog, so the chosen rating
            // is read from the bar at click time, not when the dialog is built.
            dialogView.findViewById<TextView>(R.id.confirm).setOnClickListener(
                FeedbackSubmitListener((activity.application as MainApp).modePreferences, activity, ratingBar, dialog))
            // Later only closes the dialog and does not touch preferences.
            dialogView.findViewById<TextView>(R.id.later).setOnClickListener(DismissDialogListener(dialog, 1))
            dialog.show()
        }


        /**
         * Low Rating dialog 1
         * Ask why they gave this rating.
         */
        fun showLowRatingDialog(activity:Activity){
            val sharedPreferences = (activity.application as MainApp).modePreferences
            // Low rating, ask why.
            val dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_rating_result_low1, null, false)
            val dialog = AlertDialog.Builder(activity).create()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setView(dialogView)
            dialog.setCancelable(true)

            val whyTextView = dialogView.findViewById<TextView>(R.id.whyChooseThisRatingTxtView)
            val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBarResult)
            val editText = dialogView.findViewById<EditText>(R.id.lowRatingResponseEditTxt)
            val confirmButton = dialogView.findViewById<TextView>(R.id.confirmFeedbackBtn)

            // The default here is 1f, unlike the -1f default submitSurvey uses for the same key.
            val rating = sharedPreferences.getFloat(activity.getString(R.string.pRating), 1f)

            // round on a Float returns a Float, so the text shows one decimal place. For example,
            // a stored 2.6 is displayed as "3.0".
            whyTextView.text = activity.getString(R.string.ratingLowRatingExplanation,  "${round(rating)}")

            // The listener is installed before the rating is assigned, so the initial assignment
            // also reaches RatingChangeListener.
            ratingBar.onRatingBarChangeListener = RatingChangeListener(whyTextView, activity, sharedPreferences)

            ratingBar.rating = rating

            // The watcher is attached before setText restores the saved answer. Restoring
            // therefore runs afterTextChanged, which enables confirm when an answer exists and
            // writes the same text back to preferences.
            editText.addTextChangedListener(WhyRatingWatcher(confirmButton, activity, sharedPreferences))

            // Restore any previously entered answer.
            editText.setText(sharedPreferences.getString(activity.getString(R.string.pRatingWhyLowRating), ""))

            confirmButton.setOnClickListener(DialogClickListener(activity, dialog, 1))
            // Cancelling the dialog, for example with back, goes to
            // LowRatingDialog1CancelListener, while confirm goes through DialogClickListener.
            dialog.setOnCancelListener(LowRatingDialog1CancelListener(activity))

            dialog.show()
        }


        // WhyRatingWatcher keeps the confirm button's enabled state and tint in step with whether
        // the answer field is empty, and saves the text after every edit.
        class WhyRatingWatcher(
            private val confirmButton : TextView,
            private val activity:Activity,
            private val sharedPreferences: SharedPreferences
        ) : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val edittext = s.toString()
                // Only an exactly empty string disables confirm, so an answer made only of spaces
                // still enables it.
                if (edittext != ""){
                    confirmButton.isEnabled = true
                    confirmButton.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.colorMain)
                } else{
                    confirmButton.isEnabled = false
                    confirmButton.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.grey_disabled)
                }
                // Always save this data to long term storage.
                val whyThisRating = s.toString()
                // The text is saved even when empty, so erasing the field also erases the stored
                // answer that submitSurvey would upload.
                val editor = sharedPreferences.edit()
                editor.putString(activity.getString(R.string.pRatingWhyLowRating), whyThisRating)
                editor.apply()
            }

            /**
             * Only afterTextChanged is needed, so the other two TextWatcher callbacks do nothing.
             */
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

    }




}
