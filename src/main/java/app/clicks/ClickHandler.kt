/*
 * Provides one click listener whose behaviour is picked by an integer action code fixed at
 * construction. onClick casts the untyped target to the class that code expects and then runs that
 * screen's button logic: stopping the shared MathUtils media player, validating input, starting
 * activities, logging analytics, opening a popup menu, or updating billing and volume state. If a
 * code is paired with a target of the wrong type, the cast throws a ClassCastException when the
 * view is clicked, not when the handler is created. Some cases write shared state, such as
 * Constants hearing profiles, preferences and billing LiveData.
 */
package app.clicks

import app.ui.actions.ClickDispatcher
import app.ui.actions.LoginResultCallback
import app.ui.actions.ProgressButtonStyle
import adapters.HearingTestAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.audio.Constants
import app.clarity.VolumeFragment
import com.github.razir.progressbutton.ProgressParams
import com.github.razir.progressbutton.TextChangeAnimatorParams
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.google.android.gms.common.AccountPicker
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.onboarding.OnBoardActivity
import com.main.amihear.onboarding.TutorialActivity
import com.main.amihear.services.AudioEffectService
import com.main.amihear.ui.activities.HearingGraphResultActivity
import com.main.amihear.ui.activities.HearingTestActivity
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PartnerCodeActivity
import com.main.amihear.ui.activities.login.CreateAccountActivity
import com.main.amihear.ui.activities.login.ForgotPasswordActivity
import com.main.amihear.ui.activities.login.LoginActivity
import com.main.amihear.ui.activities.survey.RatingQuestionEnd
import com.main.amihear.ui.activities.survey.SurveyQuestion1
import com.main.amihear.ui.activities.survey.SurveyQuestion2
import com.main.amihear.ui.activities.survey.SurveyQuestion3
import com.main.amihear.ui.activities.survey.SurveyQuestionEnd
import com.parse.ParseUser
import app.sound.VolumePlayerFragment
import app.survey.SurveySubmission
import app.ui.HearingTestFragment
import app.ui.HomeFragment
import app.ui.ManualInputFragment
import app.ui.RecordingFragment
import app.ui.SettingsFragment
import app.ui.ViewActionListener
import app.utils.MathUtils
import helpers.AndroidHelpers
import java.util.ArrayList

/**
 * The caller must pair target and action correctly: for example, code 6 needs a LoginActivity and
 * code 12 needs a HearingTestAdapter. Codes 0 to 18 are matched explicitly. Any other value,
 * negative ones included, falls to the else branch and casts target to VolumePlayerFragment.
 */
class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val mActivity = target as OnBoardActivity

                try {
                    // The !! throws if no player exists, and stop or reset can throw on a player
                    // in the wrong state. The catch swallows both, so openNextScreen still runs.
                    // Calling reset after stop returns the player to its idle state.
                    if (MathUtils.mediaPlayer!!.isPlaying) {
                        MathUtils.mediaPlayer!!.stop()
                        MathUtils.mediaPlayer!!.reset()
                    }
                } catch (e: Exception) {
                    e.message
                }
                mActivity.openNextScreen()
            }
            1 -> {
                val mActivity = target as TutorialActivity

                try {
                    // Same media-player guard as code 0, but this path closes the tutorial instead
                    // of moving to the next screen.
                    if (MathUtils.mediaPlayer!!.isPlaying) {
                        MathUtils.mediaPlayer!!.stop()
                        MathUtils.mediaPlayer!!.reset()
                    }
                } catch (e: Exception) {
                    e.message
                }
                mActivity.finish()
            }
            2 -> {
                val alertDialog = target as AlertDialog
                alertDialog.dismiss()
            }
            3 -> {
                val mActivity = target as PartnerCodeActivity
                mActivity.finish()
            }
            4 -> {
                val mActivity = target as CreateAccountActivity
                mActivity.finish()
            }
            5 -> {
                val mActivity = target as ForgotPasswordActivity
                // Clears the startBilling preference before closing the screen. If preferences is
                // null, the !! throws before finish is reached.
                mActivity.preferences!!.edit()
                    .putBoolean(mActivity.getString(R.string.startBilling), false).apply()
                mActivity.finish()
            }

            6 -> {
                val mActivity = target as LoginActivity
                val username = mActivity.emailInput!!.text.toString()
                val password = mActivity.passwordInput!!.text.toString()
                // Both checks below run even when the first fails, so the email and password
                // fields can show their errors together.
                var flag = true
                // Each branch either sets or clears the field error, so an old message goes away
                // once the input is corrected.
                if (username.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                    mActivity.emailInput!!.error = mActivity.getString(R.string.EnterValidEmail)
                    flag = false
                } else {
                    mActivity.emailInput!!.error = null
                }
                // Accepted password lengths are 5 to 10 inclusive. For example, 4 characters
                // fails, 10 passes and 11 fails.
                if (password.isEmpty() || password.length < 5 || password.length > 10) {
                    mActivity.passwordInput!!.error = mActivity.getString(R.string.characterCountError)
                    flag = false
                } else {
                    mActivity.passwordInput!!.error = null
                }
                if (flag) {
                    // Disables the button so a second tap cannot start another login while one is
                    // running. This handler never turns it back on.
                    mActivity.loginButton!!.isEnabled = false
                    // bindProgressButton is an extension on the activity as a lifecycle owner, and
                    // it links the button's progress drawables to that lifecycle.
                    mActivity.bindProgressButton(mActivity.loginButton!!)

                    // attach the text change animator with 100 ms fades
                    val button = mActivity.loginButton!!
                    val animatorParams = TextChangeAnimatorParams()
                    animatorParams.fadeInMills = 100L
                    animatorParams.fadeOutMills = 100L
                    // Passes the button's own colour state list so the fading text keeps its
                    // normal colours.
                    animatorParams.textColorList = button.textColors
                    button.attachTextChangeAnimator(animatorParams)

                    // Shows a progress indicator on the button. The ProgressButtonStyle object is
                    // cast to the ProgressParams configuration lambda that showProgress takes.
                    MathUtils.showProgress(mActivity.loginButton!!, ProgressButtonStyle.INSTANCE as (ProgressParams) -> Unit)

                    // The text is read from the fields again here. Nothing has changed since
                    // validation, so these are the values that were checked. The outcome goes to
                    // LoginResultCallback, which holds the activity.
                    ParseUser.logInInBackground(
                        mActivity.emailInput!!.text.toString(),
                        mActivity.passwordInput!!.text.toString(),
                        LoginResultCallback(mActivity)
                    )
                }
            }
            7 -> {
                val mActivity = target as RatingQuestionEnd
                try {
                    // Limits the chooser to Google accounts. The chosen account comes back through
                    // the activity's registered accountPickerLauncher.
                    val accountTypes = ArrayList(listOf("com.google"))
                    val options = AccountPicker.AccountChooserOptions.Builder()
                        .setAllowableAccountsTypes(accountTypes)
                        .build()
                    val intent: Intent = AccountPicker.newChooseAccountIntent(options)
                    mActivity.accountPickerLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // If no activity can handle the chooser intent, the exception text is shown as
                    // a long toast and nothing else happens.
                    Toast.makeText(mActivity, e.toString(), Toast.LENGTH_LONG).show()
                }
            }
            8 -> {
                val mActivity = target as SurveyQuestion1
                // Codes 8 to 10 end the survey from the question screens with false. Only code 11
                // passes true, and only after it has a valid email.
                SurveySubmission.finishSurvey(mActivity, false)
            }
            9 -> {
                val mActivity = target as SurveyQuestion2
                SurveySubmission.finishSurvey(mActivity, false)
            }
            10 -> {
                val mActivity = target as SurveyQuestion3
                SurveySubmission.finishSurvey(mActivity, false)
            }
            11 -> {
                val mActivity = target as SurveyQuestionEnd
                val email = mActivity.binding.emailInput.text.toString()
                // An empty or malformed address just sets the field error. Nothing is stored and
                // the survey stays open.
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    mActivity.binding.emailInput.error = mActivity.getString(R.string.EnterValidEmail)
                } else {
                    // The email and the survey-taken flag are written in two separate apply calls.
                    // Each is saved asynchronously, and both come before finishSurvey.
                    val preferences = (mActivity.application as MainApp).modePreferences
                    preferences.edit()
                        .putString(mActivity.getString(R.string.pSurveyEmail), email).apply()
                    mActivity.binding.emailInput.error = null
                    preferences.edit()
                        .putBoolean(mActivity.getString(R.string.pSurveyTaken), true).apply()
                    SurveySubmission.finishSurvey(mActivity, true)
                }
            }
            12 -> {
                val mAdapter = target as HearingTestAdapter
                val maxTests = Constants.maxHearingTests
                // pendingPosition must be strictly below the limit. With maxHearingTests = 3,
                // positions 0 to 2 open a new test, and position 3 shows the toast with "3" put
                // into the message.
                if (mAdapter.pendingPosition < maxTests) {
                    // Stops AudioEffectService before HearingTestActivity is started.
                    AudioEffectService.stopService(mAdapter.context)
                    mAdapter.context.startActivity(
                        Intent(
                            mAdapter.context,
                            HearingTestActivity::class.java
                        )
                    )
                } else {
                    Toast.makeText(
                        mAdapter.context, mAdapter.context.getString(
                            R.string.maxHearingTestLimitMsg,
                            maxTests.toString()
                        ), Toast.LENGTH_SHORT
                    ).show()
                }
            }
            13 -> {
                val fragment = target as HearingTestFragment
                // Passes the click on to the fragment's action button, so both controls run that
                // button's listener. binding!! throws if the fragment's view binding is null.
                fragment.binding!!.actionButton.performClick()
            }

            14 -> {
                val mainFragment = target as HomeFragment
                // The subscriber state goes into the analytics bundle as 0L or 1L instead of a
                // boolean.
                val subscriber = if (!mainFragment.isSubscriber) 0L else 1L

                (mainFragment.activity as MainActivity).getAnalytics().logEvent(
                    "select_content",
                    bundleOf("item_id" to "HomeHelpBtn", "Subscriber" to subscriber)
                )

                (mainFragment.activity as MainActivity).showHelp()
            }
            15 -> {
                val fragment = target as ManualInputFragment
                // primarySettings becomes the left-ear profile and secondarySettings the right-ear
                // one. addMidpoints is applied to each list before it is saved in Constants.
                val leftPoints = fragment.buildBandPoints(fragment.primarySettings)
                val rightPoints = fragment.buildBandPoints(fragment.secondarySettings)

                leftPoints.map { it.gain }.toString()
                Constants.profileHearingLeft = ManualInputFragment.addMidpoints(leftPoints)
                Constants.profileHearingRight = ManualInputFragment.addMidpoints(rightPoints)
                Constants.profileHearingLeft.map { it.gain }.toString()
                // isSaveAble is set to true on the result screen. The current activity is then
                // finished, so Back does not return to manual input.
                val intent = Intent(fragment.requireActivity(), HearingGraphResultActivity::class.java)
                intent.putExtra("profileName", fragment.requireContext().getString(R.string.newHearingTest))
                intent.putExtra("isSaveAble", true)
                fragment.startActivity(intent)
                fragment.requireActivity().finish()
            }

            16 -> {
                val recordingFragment = target as RecordingFragment
                val subscriber = if (!recordingFragment.isSubscriber) 0L else 1L
                (recordingFragment.activity as MainActivity).getAnalytics().logEvent(
                    "select_content",
                    bundleOf("item_id" to "RecordPlayerMoreBtn", "Subscriber" to subscriber)
                )
                val menuView = LayoutInflater.from(recordingFragment.requireActivity())
                    .inflate(R.layout.bottom_record_menu, null)
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. The last
                // argument makes the popup focusable.
                val popupWindow = PopupWindow(menuView, -2, -2, true)

                // bind the menu views; the first missing one is reported below
                var missingId = R.id.imvDelete
                val deleteLayout = AndroidHelpers.findDescendantView(menuView, R.id.imvDelete) as LinearLayout?
                if (deleteLayout != null) {
                    missingId = R.id.imvRename
                    val renameLayout = AndroidHelpers.findDescendantView(menuView, R.id.imvRename) as LinearLayout?
                    if (renameLayout != null) {
                        missingId = R.id.imvShare
                        val shareLayout = AndroidHelpers.findDescendantView(menuView, R.id.imvShare) as LinearLayout?
                        if (shareLayout != null) {
                            // The inflated root must be a CardView, otherwise this cast throws.
                            val rootCard = menuView as CardView
                            recordingFragment.deleteBtn = deleteLayout
                            recordingFragment.shareBtn = shareLayout
                            // The rename, delete and share rows each get a different listener
                            // class and code. Each listener is given the fragment and the popup.
                            renameLayout.setOnClickListener(PayloadClickHandler(recordingFragment, popupWindow, 3))
                            recordingFragment.deleteBtn.setOnClickListener(
                                ViewActionListener(recordingFragment, popupWindow, 0)
                            )
                            recordingFragment.shareBtn.setOnClickListener(
                                ClickDispatcher(recordingFragment, popupWindow, 5)
                            )
                            popupWindow.animationStyle = android.R.style.Animation_Dialog
                            val binding = recordingFragment.binding
                            // Anchors the popup to moreButton, offset 30 pixels left and 200
                            // pixels up from the usual drop-down position.
                            popupWindow.showAsDropDown(binding!!.moreButton as ImageView, -30, -200)
                            popupWindow.setContentView(menuView)
                            // Returning here skips the exception that is thrown when any menu view
                            // is missing.
                            return
                        }
                    }
                }
                val resourceName = menuView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            17 -> {
                val fragment = target as SettingsFragment
                val billingViewModel = fragment.billingViewModel
                // Each comparison reads purchasedSku.value, so a null value makes every flag
                // false.
                val isPremium = billingViewModel.purchasedSku.value == "amihear_premium"
                val isTemp = billingViewModel.purchasedSku.value == "temp"
                val isWeekly299 = billingViewModel.purchasedSku.value == "amihear_weekly299"
                val isYearly4999 = billingViewModel.purchasedSku.value == "amihear_yearly4999"
                val isPremium699 = billingViewModel.purchasedSku.value == "amihear_premium699"
                val isPremium799 = billingViewModel.purchasedSku.value == "amihear_premium799"
                val isPremium899 = billingViewModel.purchasedSku.value == "amihear_premium899"
                // The first matching SKU is copied into activeSku with setValue, which updates at
                // once and must run on the main thread. If nothing matches, including when no
                // purchase exists, null is set through postValue, which is applied later on the
                // main thread.
                when {
                    isPremium -> billingViewModel.activeSku.setValue("amihear_premium")
                    isTemp -> billingViewModel.activeSku.setValue("temp")
                    isWeekly299 -> billingViewModel.activeSku.setValue("amihear_weekly299")
                    isYearly4999 -> billingViewModel.activeSku.setValue("amihear_yearly4999")
                    isPremium699 -> billingViewModel.activeSku.setValue("amihear_premium699")
                    isPremium799 -> billingViewModel.activeSku.setValue("amihear_premium799")
                    isPremium899 -> billingViewModel.activeSku.setValue("amihear_premium899")
                    else -> billingViewModel.activeSku.postValue(null)
                }
            }

            18 -> {
                val fragment = target as VolumeFragment
                // Calls setBalanceMode(false) on the VolumeFragment.
                fragment.setBalanceMode(false)
            }

            else -> {
                val fragment = target as VolumePlayerFragment
                // Reached for any code not listed above, not only 19. It calls
                // applyVolumeBalance(false) on the player fragment.
                fragment.applyVolumeBalance(false)
            }
        }
    }
}
