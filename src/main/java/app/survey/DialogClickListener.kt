/*
 * Handles taps on rating dialogs and picks one of three actions from the mode passed in: open the
 * survey, swap the dialog for a follow-up that asks how to improve, or close it and send feedback.
 * Every branch dismisses the dialog this listener was built with. The follow-up dialog uses this
 * class for its own back button, so that tap lands in the default branch.
 */
package app.survey

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.survey.SurveyQuestion1
import app.audio.ImproveTextWatcher
import app.audio.LowRatingDialog2CancelListener
import app.clicks.PayloadClickHandler
import app.audio.RatingSurvey

class DialogClickListener(
    val activity: Activity,
    val dialog: AlertDialog,
    val mode: Int
) : View.OnClickListener {

    /**
     * Fixes mode at 2, which falls to the else branch. The follow-up dialog's back button is built
     * with this constructor.
     */
    constructor(
        dialog: AlertDialog,
        activity: Activity
    ) : this(activity, dialog, 2)

    override fun onClick(view: View) {
        when (mode) {
            // opens the survey
            0 -> {
                activity.startActivity(Intent(activity, SurveyQuestion1::class.java))
                dialog.dismiss()
            }
            // low rating: ask how the app could be improved
            1 -> {
                val pref = (activity.application as MainApp).modePreferences
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rating_result_low2, null, false)
                val dialogRatingResult2 = AlertDialog.Builder(activity).create()
                // Makes the window background transparent so only the inflated layout's own
                // drawing is visible.
                dialogRatingResult2.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogRatingResult2.setView(dialogView)
                dialogRatingResult2.setCancelable(true)
                val confirmFeedbackBtn = dialogView.findViewById<TextView>(R.id.confirmFeedbackBtn)
                val howToImproveEditTxt = dialogView.findViewById<EditText>(R.id.lowRatingResponseEditTxt)
                val backLowRating2Btn = dialogView.findViewById<ImageButton>(R.id.backLowRating2)
                howToImproveEditTxt
                    .addTextChangedListener(ImproveTextWatcher(confirmFeedbackBtn, activity, pref))
                // Prefills any answer saved earlier. The watcher added just above already receives
                // this setText.
                howToImproveEditTxt.setText(pref.getString(activity.getString(R.string.pRatingHowImprove), ""))
                backLowRating2Btn.setOnClickListener(DialogClickListener(dialogRatingResult2, activity))
                confirmFeedbackBtn.setOnClickListener(PayloadClickHandler(activity, dialogRatingResult2, 5))
                dialogRatingResult2.setOnCancelListener(LowRatingDialog2CancelListener(activity))
                dialogRatingResult2.show()
                dialog.dismiss()
            }
            else -> {
                // Any mode other than 0 and 1 lands here, including the 2 set by the secondary
                // constructor.
                dialog.dismiss()
                RatingSurvey.sendFeedback(activity)
            }
        }
    }
}
