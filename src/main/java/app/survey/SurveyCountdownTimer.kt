/*
 * Ticks once a second and shows the remaining whole seconds. At the end it hides the count, shows
 * the exit button and wires it to a DismissDialogListener with code 1.
 */
package app.survey

import android.app.AlertDialog
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.ui.DismissDialogListener

// Counts the seconds down on the survey-start dialog; at the end the exit button appears and
// closes the dialog.
class SurveyCountdownTimer(
    val countdownView: TextView,
    val exitButton: ImageButton,
    val dialog: AlertDialog,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up: 4200 ms shows 5 and 1 ms shows 1, so the count never shows 0 while ticking.
        countdownView.text = ((millisUntilFinished + 999) / 1000).toString()
    }

    override fun onFinish() {
        countdownView.visibility = View.GONE
        exitButton.visibility = View.VISIBLE
        exitButton.setOnClickListener(DismissDialogListener(dialog, 1))
    }
}
