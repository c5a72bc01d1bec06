package app.survey

import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.main.amihear.R
import com.main.amihear.ui.activities.survey.SurveyQuestion1

// where do you use for section
class SurveyRadioListener(
    val survey: SurveyQuestion1,
    val prefs: SharedPreferences
) : RadioGroup.OnCheckedChangeListener {
    val otherTextWatcher = SurveyOtherTextWatcher(survey, prefs)

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val binding = survey.binding
        val radioButton = group.findViewById<RadioButton>(checkedId)
        // The one watcher is attached on the first change of checked button, and stays single.
        binding.otherText.removeTextChangedListener(otherTextWatcher)
        binding.otherText.addTextChangedListener(otherTextWatcher)
        // if user chooses other
        if (radioButton.isChecked && radioButton.text == survey.getString(R.string.Survey_OtherOption)) {
            binding.otherText.visibility = View.VISIBLE
            binding.otherText.isEnabled = true
            binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(survey, R.color.grey_disabled)
            binding.submitButton.isEnabled = false
        } else { // any other answer hides the text field and is saved right away
            binding.otherText.text?.clear()
            binding.otherText.visibility = View.INVISIBLE
            binding.otherText.isEnabled = false
            binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(survey, R.color.colorMain)
            binding.submitButton.isEnabled = true
            prefs.edit().putString(
                survey.getString(R.string.pSurveyWhatDoYouUseAmiHearForAnswer),
                radioButton.text as String
            ).apply()
        }
    }
}
