/*
 * Routes click events for many screens through one View.OnClickListener. The id fixed at
 * construction picks a branch of onClick, and that branch casts targetObject to the type it
 * expects: an activity, fragment, view binding or Toast. A mismatched id and target pair throws
 * ClassCastException only when the view is clicked. Depending on the branch, a click moves between
 * pages or screens, opens a dialog, starts a Parse request or changes tone-test and equaliser
 * state. Any id outside 0..15 falls to the else branch, which expects a VolumePlayerFragment.
 */
package app.clicks

import adapters.IconPickerAdapter
import adapters.IntroPagerAdapter
import app.audio.Constants
import app.audio.RatingSurvey
import app.clarity.HearingProfileFragment
import app.model.EqBandSettings
import app.sound.VolumePlayerFragment
import app.subscription.ParseActionCallback
import app.task.OnBoardBinding
import app.ui.ManualInputFragment
import app.ui.SettingsFragment
import app.ui.StartTestFragment
import app.ui.binding.IconPickerBinding
import app.ui.listeners.PartnerCodeCallback
import app.utils.MathUtils
import com.github.razir.progressbutton.TextChangeAnimatorParams
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.R
import com.main.amihear.onboarding.TutorialActivity
import com.main.amihear.ui.activities.HearingGraphResultActivity
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PartnerCodeActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.amihear.ui.activities.login.CreateAccountActivity
import com.main.amihear.ui.activities.login.ForgotPasswordActivity
import com.main.amihear.ui.activities.login.LoginActivity
import com.main.amihear.ui.activities.survey.RatingQuestionEnd
import com.main.amihear.ui.activities.survey.SurveyQuestion1
import com.main.amihear.ui.activities.survey.SurveyQuestion2
import com.main.amihear.ui.activities.survey.SurveyQuestion3
import com.main.amihear.ui.activities.survey.SurveyQuestionEnd
import com.parse.ParseCloud
import com.parse.ParseUser
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.HashMap

// Shared click listener; id selects the action run on targetObject.
class ActionClickListener(@JvmField val targetObject: Any, @JvmField val id: Int) : View.OnClickListener {
    /**
     * The clicked view v is never read; behaviour depends only on id and targetObject.
     */
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                (targetObject as OnBoardBinding).apply {
                    try {
                        // A null MathUtils.mediaPlayer throws here and the catch swallows it. The
                        // page still advances whether or not playback was stopped. Stop followed
                        // by reset returns the player to its idle state so it can be set up again.
                        if (MathUtils.mediaPlayer!!.isPlaying) {
                            MathUtils.mediaPlayer!!.stop()
                            MathUtils.mediaPlayer!!.reset()
                        }
                    } catch (e: Exception) {
                        // The message is read and discarded, so a failure while stopping playback
                        // never blocks navigation.
                        e.message
                    }
                    (viewPager as ViewPager).apply {
                        // ViewPager clamps an index past its last page, so on the final page this
                        // has no visible effect.
                        setCurrentItem(currentItem + 1)
                    }
                }
            }
            1 -> {
                (targetObject as TutorialActivity).apply {
                    // This is the same guarded stop as the onboarding branch. Playback must end
                    // before finish() closes the tutorial.
                    try {
                        if (MathUtils.mediaPlayer!!.isPlaying) {
                            MathUtils.mediaPlayer!!.stop()
                            MathUtils.mediaPlayer!!.reset()
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    finish()
                }
            }
            2 -> {
                (targetObject as HearingGraphResultActivity).apply {
                    // When canSaveProfile is false, no dialog is built and only a toast appears.
                    if (canSaveProfile) {
                        val popup = AlertDialog.Builder(this)
                        val customView = View.inflate(this, R.layout.dialog_layout_save_edit_profile, null)
                        // Each press inflates a fresh layout and overwrites the activity's
                        // dialogBinding field.
                        dialogBinding = IconPickerBinding.bind(customView)
                        dialogBinding!!.apply {
                            (iconView as RecyclerView).layoutManager = LinearLayoutManager(this@apply.iconView.context, LinearLayoutManager.HORIZONTAL, false)
                        }
                        dialogBinding!!.apply {
                            (iconView as RecyclerView).adapter = IconPickerAdapter(targetObject as HearingGraphResultActivity, "")
                        }
                        popup.setView(customView)
                        val dialog = popup.create()
                        // A transparent window background lets the custom layout's own background
                        // set the dialog's visible shape.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialogBinding!!.apply {
                            titleView.text = getString(R.string.create_new_profile)
                        }
                        // Both button handlers receive the dialog object, so they can be attached
                        // only after create() has produced it.
                        dialogBinding!!.apply { (cancelButton as Button).setOnClickListener(ClickHandler(dialog, 2)) }
                        dialogBinding!!.apply { (saveButton as Button).setOnClickListener(PayloadClickHandler(targetObject as HearingGraphResultActivity, dialog, 1)) }
                        dialog.show()
                    } else {
                        val errortext = this.getString(R.string.alreadySavedProfile)
                        Toast.makeText(this, errortext, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            3 -> {
                (targetObject as PartnerCodeActivity).apply {
                    // Empty input sets an error on the field and sends no request. Whitespace-only
                    // input counts as non-empty and is sent as typed.
                    val invalidInput = (binding.partnerCodeInput as EditText).text.toString().length == 0
                    if (invalidInput) {
                        (binding.partnerCodeInput as EditText).error = getString(R.string.EmptyPartnerCode)
                    } else {
                        val partnerCodeStr = (binding.partnerCodeInput as EditText).text.toString()
                        // The button is disabled before the request starts, so taps during the
                        // request do not send it again.
                        binding.partnerCodeEnterBtn.isEnabled = false
                        // The button is bound and its text animator attached before showProgress,
                        // so the swap to the white spinner fades over 100 ms using the button's
                        // own text colours.
                        bindProgressButton(binding.partnerCodeEnterBtn)
                        val enterButton = binding.partnerCodeEnterBtn
                        val animatorParams = TextChangeAnimatorParams()
                        animatorParams.fadeInMills = 100L
                        animatorParams.fadeOutMills = 100L
                        animatorParams.textColorList = enterButton.textColors
                        enterButton.attachTextChangeAnimator(animatorParams)
                        MathUtils.showProgress(binding.partnerCodeEnterBtn) {
                            it.progressColor = Color.WHITE
                        }
                        val params = HashMap<String, String>()
                        params["partnerCode"] = partnerCodeStr
                        // Runs the cloud function with a single parameter, partnerCode. The result
                        // goes to PartnerCodeCallback together with the entered code.
                        ParseCloud.callFunctionInBackground(
                            "checkPartnerCodeValidity",
                            params,
                            PartnerCodeCallback(this, partnerCodeStr)
                        )
                    }
                }
            }
            4 -> {
                (targetObject as PaywallActivity).apply {
                    // Steps back one page and wraps around at the start. With three pages, page 2
                    // goes to 1, and page 0 goes to 2, since count - 1 = 2.
                    if (binding.viewPager.currentItem > 0) {
                        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                    } else {
                        binding.viewPager.currentItem = (binding.viewPager.adapter as IntroPagerAdapter).count - 1
                    }
                }
            }
            5 -> {
                (targetObject as CreateAccountActivity).apply {
                    // The fields and title are reset before this screen is replaced by the login
                    // screen.
                    emailText!!.text = ""
                    passwordText!!.text = ""
                    titleText!!.text = getString(R.string.CreateAccount)
                    intent.getBooleanExtra(getString(R.string.startBilling), false)
                    // Back to the login screen, carrying the billing flag.
                    startActivity(Intent(this, LoginActivity::class.java).putExtra(getString(R.string.startBilling), intent.getBooleanExtra(getString(R.string.startBilling), false)))
                    // The activity finishes after the login screen is started.
                    // overridePendingTransition comes after both calls so the slide animation
                    // applies to this switch.
                    finish()
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            6 -> {
                (targetObject as ForgotPasswordActivity).apply {
                    // The text is read once for the request. return@apply ends the block, and
                    // because the block is this branch's last statement, onClick returns without
                    // sending anything.
                    val email = emailInput!!.text.toString()
                    if (emailInput!!.text.toString().isEmpty()) {
                        emailInput!!.error = getString(R.string.EnterValidEmail)
                        return@apply
                    } else {
                        // Clears any error left on the field by an earlier empty submission.
                        emailInput!!.error = null
                    }
                    ParseUser.requestPasswordResetInBackground(email, ParseActionCallback(this, 3))
                }
            }
            7 -> {
                (targetObject as RatingQuestionEnd).apply { RatingSurvey.open(this, false) }
            }
            8 -> {
                (targetObject as SurveyQuestion1).apply {
                    // Each survey step only starts the next one and never finishes itself, so Back
                    // returns to the previous question. The chain runs Q1, Q2, Q3, then End.
                    startActivity(Intent(this, SurveyQuestion2::class.java))
                }
            }
            9 -> {
                (targetObject as SurveyQuestion2).apply {
                    startActivity(Intent(this, SurveyQuestion3::class.java))
                }
            }
            10 -> {
                (targetObject as SurveyQuestion3).apply {
                    startActivity(Intent(this, SurveyQuestionEnd::class.java))
                }
            }
            11 ->{
                (targetObject as ManualInputFragment).apply {
                    // Both settings objects are replaced with new EqBandSettings before
                    // updateEditTexts, so the fields show the reset values and not the old ones.
                    primarySettings = EqBandSettings()
                    secondarySettings = EqBandSettings()
                    updateEditTexts()
                }
            }
            12 ->{
                val context = (targetObject as SettingsFragment)
                // The Subscriber value is logged as 1 or 0 with the item id SettingsPaywallBtn,
                // and this happens before the paywall opens. The host activity must be a
                // MainActivity, or the cast throws.
                val isPremium = context.isPremium
                val bundle = Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, "SettingsPaywallBtn")
                    putLong("Subscriber", if (isPremium) 1L else 0L)
                }
                ((context.activity as MainActivity).getAnalytics()).logEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    bundle
                )
                context.startActivity(Intent(context.requireActivity(), PaywallActivity::class.java))
            }
            13 -> {
                (targetObject as StartTestFragment).apply {
                    // With the auto-step switch off, a click changes nothing, not even the dB
                    // label.
                    if (binding!!.autoStepSwitch.isChecked) {
                        // If the tone is already at DEFAULT_GAIN_DB, the test moves straight to
                        // the next tone. Otherwise the current level is kept in missedDb. Then
                        // either the level jumps back to a custom startLevel and the tone
                        // advances, or the level rises 5 dB and is capped at the default. For
                        // example, a level 3 below the default would overshoot by 2 and is clamped
                        // to the default.
                        if (currentDb != Constants.DEFAULT_GAIN_DB) {
                            missedDb = currentDb
                            if (startLevel != Constants.DEFAULT_GAIN_DB) {
                                currentDb = startLevel
                                advanceTone()
                            } else {
                                currentDb += 5
                                currentDb = if (currentDb <= Constants.DEFAULT_GAIN_DB)
                                    currentDb else Constants.DEFAULT_GAIN_DB
                                updateToneHighlight()
                                // The gain is set and prepare runs before play, and each step is
                                // skipped if toneTestPlayer is null.
                                toneTestPlayer?.apply {
                                    this.gainDb = currentDb
                                }?.prepare()
                                toneTestPlayer?.play()
                            }
                        } else advanceTone()
                        // The label is refreshed on every auto-step path, so it shows the level
                        // after any change.
                        binding!!.currentDbText.text = requireContext().getString(
                            R.string.currDb,
                            this.currentDb.toString()
                        )
                    }
                }
            }
            // A prepared Toast can be used as a view's click action, and it is shown again on each
            // click.
            14 ->{
                (targetObject as Toast).show()
            }
            15 ->{
                (targetObject as HearingProfileFragment).apply {
                    // Calls applySelection with the fixed argument 2.
                    applySelection(2)
                }
            }
            else -> {
                (targetObject as VolumePlayerFragment).apply {
                    // The fallback for every unmatched id calls applyVolumeBalance(true) on the
                    // target fragment.
                    applyVolumeBalance(true)
                }
            }
        }
    }
}
