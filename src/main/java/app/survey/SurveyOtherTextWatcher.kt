/*
 * Watches the "Other" field on survey page 1. Each edit enables or disables submit, colours it to
 * match, and saves the current text as the answer.
 */
package app.survey

import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.main.amihear.R
import com.main.amihear.ui.activities.survey.SurveyQuestion1

// "Other" answer of survey page 1: submit is enabled only while the field holds text, and the text
// is saved as the answer on every edit.
class SurveyOtherTextWatcher(
    val survey: SurveyQuestion1,
    val prefs: SharedPreferences
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val answer = s.toString()
        val binding = survey.binding
        // Only a truly empty field disables submit; whitespace counts as text.
        binding.submitButton.isEnabled = answer != ""
        binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(survey,
            if (answer != "") R.color.colorMain else R.color.grey_disabled)
        // The answer is saved even when it is empty, so clearing the field also clears the saved
        // answer.
        prefs.edit().putString(survey.getString(R.string.pSurveyWhatDoYouUseAmiHearForAnswer), answer).apply()
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
