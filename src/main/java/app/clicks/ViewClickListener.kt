/*
 * Routes one click handler to many screens: the constructor pairs a target object with an integer
 * type, and onClick casts the target to the class that type expects and runs that screen's action.
 * Most branches finish or open activities, or call a method on the target. A few do more: sign-up
 * validates three fields before a Parse sign-up, and the survey branch checks an email before
 * saving it to preferences. The hearing-test branch enforces a test count limit, and the paywall
 * branch compares device purchases with server subscriptions and publishes BillingFlowParams on
 * the billing view model. Each target and type must match, because every cast happens only when
 * the click arrives.
 */
package app.clicks

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.subscription.DispatchingCallback
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.github.razir.progressbutton.TextChangeAnimatorParams
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.onboarding.OnBoardActivity
import com.main.amihear.onboarding.TutorialActivity
import com.main.amihear.services.AudioEffectService
import com.main.amihear.ui.activities.HearingGraphResultActivity
import com.main.amihear.ui.activities.HearingTestActivity
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.amihear.ui.activities.PreConditionActivity
import com.main.amihear.ui.activities.login.CreateAccountActivity
import com.main.amihear.ui.activities.login.ForgotPasswordActivity
import com.main.amihear.ui.activities.login.LoginActivity
import com.main.amihear.ui.activities.survey.RatingQuestionEnd
import com.main.amihear.ui.activities.survey.SurveyQuestion2
import com.main.amihear.ui.activities.survey.SurveyQuestion3
import com.main.amihear.ui.activities.survey.SurveyQuestionEnd
import com.parse.ParseUser
import app.utils.MathUtils as AppUtils
import app.audio.RatingSurvey
import config.TestLimits
import app.task.AppConfig
import app.ui.HearingTestFragment
import app.ui.HomeFragment
import app.clarity.HearingProfileFragment
import app.survey.SurveySubmission

/**
 * One listener class serves every screen. target is typed Any and cast inside onClick according to
 * type, so a target of the wrong class only fails with a ClassCastException at the moment of the
 * click, not at construction.
 */
class ViewClickListener(val target: Any,
                        val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // type values 0 to 15 each pick one screen. Every other value, including negatives, falls
        // to the else branch and is treated as a HearingProfileFragment.
        when (type) {
            0 -> {
                val activity = target as OnBoardActivity
                try {
                    // A null mediaPlayer makes the !! throw inside the try, and the catch swallows
                    // it. Onboarding then continues whether or not a player exists.
                    if (AppUtils.mediaPlayer!!.isPlaying) {
                        AppUtils.mediaPlayer!!.stop()
                        AppUtils.mediaPlayer!!.reset()
                    }
                } catch (e: Exception) {
                    // The expression only reads the message and discards it, so a failure here
                    // leaves no trace.
                    e.message
                }
                activity.continueOnBoarding()
            }

            1 -> {
                val activity = target as TutorialActivity
                try {
                    // This uses the same guarded stop-and-reset as type 0, so the tutorial audio
                    // is silenced before the page changes.
                    if (AppUtils.mediaPlayer!!.isPlaying) {
                        AppUtils.mediaPlayer!!.stop()
                        AppUtils.mediaPlayer!!.reset()
                    }
                } catch (e: Exception) {
                    e.message
                }
                val pager = activity.binding.viewPager as ViewPager
                // Advances exactly one page from the current one; for example, page 2 becomes page
                // 3.
                pager.currentItem = pager.currentItem + 1
            }

            2 -> {
                val activity = target as HearingGraphResultActivity
                activity.finish()
            }

            3 -> {
                val activity = target as HearingTestActivity
                activity.finish()
            }

            4 -> {
                val activity = target as MainActivity
                val title = activity.getString(R.string.eqClickedWhileUsingHearingTestSelectionTitle)
                val message = activity.getString(R.string.eqClickedWhileUsingHearingTestSelectionMessage)
                // The EQ button does nothing else here; it only explains itself through an alert.
                AppConfig.showAlert(activity, title, message)
            }

            5 -> {
                val activity = target as PaywallActivity
                val vm = activity.billingViewModel
                val sku = activity.selectedSku
                // When the device already holds a purchase for the chosen SKU, the view model's
                // selectedSku is updated to it before any purchase logic runs.
                if (deviceHasGooglePlaySubscription(vm.purchases.value, sku)) {
                    vm.selectedSku.value = sku
                }
                // Picks at most one other owned SKU as a candidate to replace. The chosen SKU is
                // removed from the list, and lastOrNull keeps the owned entry that comes last in
                // list order. For example, with sku "amihear_premium" and the device owning both
                // "amihear_weekly299" and "amihear_premium699", the candidate is
                // "amihear_premium699". With none owned, it is null.
                val oldSkuDowngrade = listOf("amihear_weekly299", "amihear_premium", "amihear_yearly4999",
                    "amihear_premium699", "amihear_premium799", "amihear_premium899")
                    .filter { it != sku }
                    .lastOrNull { deviceHasGooglePlaySubscription(vm.purchases.value, it) }
                val serverOwnsSku = serverSubscriptionForSku(vm.subscriptions.value, sku) != null
                val hasPurchase = deviceHasGooglePlaySubscription(vm.purchases.value, sku)
                // Only the case where neither the device nor the server owns the SKU reaches the
                // purchase path. The three ownership combinations above it just log and stop.
                when {
                    hasPurchase && serverOwnsSku -> {
                        Log.e("Billing",
                            "You cannot buy a SKU that is already owned: $sku." +
                                    " This is an error in the application trying to use Google Play Billing.")
                    }
                    hasPurchase && !serverOwnsSku -> {
                        Log.e("Billing",
                            "The Google Play Billing Library APIs indicate that" +
                                    "this SKU is already owned, but the purchase token is not registered with " +
                                    "the server. There might be an issue registering the purchase token.")
                    }
                    !hasPurchase && serverOwnsSku -> {
                        Log.w("Billing", "WHOA! The server says that the user already owns this item: $sku." +
                                    " This could be from another Google account. You should warn the user that they are" +
                                    " trying to buy something from Google Play that they might already have access to from" +
                                    " another purchase, possibly from a different Google account on another device.\n" +
                                    "You can choose to block this purchase.\n" +
                                    "If you are able to cancel the existing subscription on the server, you should allow " +
                                    "the user to subscribe with Google Play, and then cancel the subscription after this new" +
                                    " subscription is complete. This will allow the user to seamlessly transition their payment " +
                                    "method from an existing payment method to this Google Play account.")
                    }
                    else -> {
                        val subscriptions = vm.subscriptions.value
                        val purchases = vm.purchases.value
                        var hasOldPurchase = false
                        // An old SKU is used for replacement only if the device still owns it, the
                        // server has a subscription for it, and that subscription's willRenew is
                        // false. In every other case hasOldPurchase stays false and the purchase
                        // is a plain new one.
                        if (oldSkuDowngrade != null) {
                            val serverOwnsOldSku = serverSubscriptionForSku(subscriptions, oldSkuDowngrade) != null
                            if (!deviceHasGooglePlaySubscription(purchases, oldSkuDowngrade)) {
                                Log.e("Billing",
                                    "You cannot replace a SKU that is NOT already owned: $oldSkuDowngrade." +
                                            " This is an error in the application trying to use Google Play Billing.")
                            } else if (serverOwnsOldSku) {
                                val oldSubscription = serverSubscriptionForSku(subscriptions, oldSkuDowngrade)
                                hasOldPurchase = oldSubscription != null && !oldSubscription.willRenew
                            }
                        }
                        // oldSku stays null unless every replacement condition above held.
                        val oldSku = if (hasOldPurchase) oldSkuDowngrade else null
                        // Check for SKUs and subscriptions.
                        val skuDetails = vm.skuDetails.value?.get(sku)
                        // Without cached SkuDetails for the SKU, no flow params are built and only
                        // an error is logged.
                        if (skuDetails != null) {
                            // Set only when an old purchase is found: it holds the old token and
                            // the proration mode.
                            var updateParams: BillingFlowParams.SubscriptionUpdateParams? = null
                            val skuDetailsList = ArrayList<SkuDetails?>()
                            skuDetailsList.add(skuDetails)
                            // The inequality check keeps a SKU from being set up as a replacement
                            // for itself.
                            if (oldSku != null && oldSku != sku) {
                                val oldPurchase = getPurchaseForSku(vm.purchases.value, oldSku)
                                if (oldPurchase != null) {
                                    val oldToken = oldPurchase.purchaseToken
                                    // TextUtils.isEmpty(null) is true. As a result, hasToken is
                                    // simply whether the old purchase token is non-empty, and
                                    // hasExternalId is always false. An empty token therefore
                                    // throws the exception two checks below.
                                    val hasToken = !(TextUtils.isEmpty(oldToken) && TextUtils.isEmpty(null))
                                    val hasExternalId = !TextUtils.isEmpty(null)
                                    if (hasToken && hasExternalId) {
                                        throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                                    }
                                    if (!hasToken && !hasExternalId) {
                                        throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
                                    }
                                    // The old purchase token tells Play which subscription is
                                    // being replaced; the proration mode is passed as the literal
                                    // 3.
                                    updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldSkuPurchaseToken(oldToken)
                                        .setReplaceSkusProrationMode(3)
                                        .build()
                                }
                            }
                            // These checks throw instead of logging. Any exception escapes
                            // onClick, so it is not handled anywhere in this branch.
                            val hasDetails = skuDetailsList.isNotEmpty()
                            if (!hasDetails) {
                                throw IllegalArgumentException("Details of the products must be provided.")
                            }
                            if (!hasDetails) {
                                throw NullPointerException()
                            }
                            if (skuDetailsList.contains(null)) {
                                throw IllegalArgumentException("SKU cannot be null.")
                            }
                            if (skuDetailsList.size > 1) {
                                val firstDetails = skuDetailsList[0]!!
                                val skuType = firstDetails.type
                                for (i in 0 until skuDetailsList.size) {
                                    val details = skuDetailsList[i]!!
                                    // Two details may differ in type only if one of them is
                                    // "play_pass_subs"; any other mismatch throws.
                                    if (skuType != "play_pass_subs" && details.type != "play_pass_subs"
                                        && skuType != details.type) {
                                        throw IllegalArgumentException("SKUs should have the same type.")
                                    }
                                }
                            }
                            val flowParams = BillingFlowParams.newBuilder()
                            // Only the first details entry is handed to the builder, and update
                            // params are attached only when a replacement was prepared.
                            flowParams.setSkuDetails(skuDetailsList[0]!!)
                            if (updateParams != null) flowParams.setSubscriptionUpdateParams(updateParams)
                            // Setting purchaseFlow hands the finished params to whatever observes
                            // that value. Nothing in this listener launches the billing flow
                            // itself.
                            vm.purchaseFlow.value = flowParams.build()
                        } else {
                            Log.e("Billing", "Could not find SkuDetails to make purchase.")
                        }
                    }
                }
            }

            6 -> {
                val activity = target as PreConditionActivity
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                // The precondition screen is finished after MainActivity starts, so Back does not
                // return to it.
                activity.finish()
            }

            7 -> {
                val activity = target as CreateAccountActivity
                // All three inputs are dereferenced with !!, so the activity must have them set
                // before this click.
                val myNameInput = activity.nameInput!!
                val nameInput = myNameInput.text.toString()
                val myEmailInput = activity.emailInput!!
                val emailInput = myEmailInput.text.toString()
                val myPasswordInput = activity.passwordInput!!
                val passwordInput = myPasswordInput.text.toString()
                // This flag gates all three fields. Each check runs even after
                // an earlier one fails, so every invalid field shows its error at once.
                var allValid = true

                //Username validation:
                if (nameInput.isNotEmpty() && nameInput.length >= 3) {
                    myNameInput.error = null
                } else {
                    myNameInput.error = activity.getString(R.string.minCharLength)
                    allValid = false
                }

                //Email validation:
                if (emailInput.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
                    myEmailInput.error = null
                } else {
                    myEmailInput.error = activity.getString(R.string.EnterValidEmail)
                    allValid = false
                }

                //Password validation:
                if (passwordInput.isNotEmpty() && passwordInput.length >= 5 && passwordInput.length <= 10) {
                    myPasswordInput.error = null
                } else {
                    myPasswordInput.error = activity.getString(R.string.characterCountError)
                    allValid = false
                }

                if (allValid) {
                    with(activity.submitButton!!) {
                        // Disabling the button before sign-up starts means a disabled Android view
                        // no longer delivers clicks, so a repeat tap cannot start a second
                        // sign-up.
                        isEnabled = false
                        activity.bindProgressButton(this)
                        // Fade the button text in and out while the progress indicator changes
                        val animatorParams = TextChangeAnimatorParams()
                        animatorParams.fadeInMills = 100L
                        animatorParams.fadeOutMills = 100L
                        animatorParams.textColorList = textColors
                        attachTextChangeAnimator(animatorParams)
                        // The progress indicator replaces the button text, drawn in white, and the
                        // text animator attached above fades between the two states.
                        AppUtils.showProgress(this) {
                            it.progressColor = Color.WHITE
                        }
                        isEnabled = false
                    }

                    val user = ParseUser()
                    // The email is used both as the Parse username and as the account email, so
                    // login has to go by email.
                    user.username = myEmailInput.text.toString()
                    user.email = myEmailInput.text.toString()
                    user.setPassword(myPasswordInput.text.toString())
                    user.put("Name", myNameInput.text.toString())
                    // The sign-up runs in the background, and its result goes to
                    // DispatchingCallback with the activity and the code 2. This branch does not
                    // re-enable the button itself.
                    user.signUpInBackground(DispatchingCallback(
                            activity,
                            2))
                }
            }

            8 -> {
                val activity = target as ForgotPasswordActivity
                // Any old status message is cleared before the screen is left.
                activity.statusText!!.text = ""
                // The startBilling flag is read with a default of false and forwarded unchanged,
                // so the account screen knows whether billing should follow.
                val startAfter = activity.intent.getBooleanExtra(activity.getString(R.string.startBilling), false)

                val goToCreateAccountIntent = Intent(activity, CreateAccountActivity::class.java)
                goToCreateAccountIntent.putExtra(activity.getString(R.string.startBilling), startAfter)
                activity.startActivity(goToCreateAccountIntent)
                activity.finish()
                // overridePendingTransition has to follow startActivity/finish to take effect,
                // which is why it is the last call.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            9 -> {
                val activity = target as LoginActivity
                // The activity's own prepareForSignup runs before it is replaced by the account
                // screen.
                activity.prepareForSignup()
                activity.startActivity(Intent(activity, CreateAccountActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            10 -> {
                val activity = target as RatingQuestionEnd
                val email = (activity.binding.emailInput as TextView).text.toString()
                // An empty or malformed address only sets an error on the field; nothing is saved.
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    (activity.binding.emailInput as TextView).error = activity.getString(R.string.EnterValidEmail)
                } else {
                    val application = activity.application as MainApp
                    val pref = application.modePreferences

                    // The email and the survey-taken flag are saved in two separate apply calls,
                    // both to the app's modePreferences.
                    pref.edit().putString(activity.getString(R.string.pSurveyEmail), email).apply()
                    (activity.binding.emailInput as TextView).error = null
                    pref.edit().putBoolean(activity.getString(R.string.pSurveyTaken), true).apply()
                    // The survey action is shown only after both preferences are written.
                    RatingSurvey.actions.show(activity, true)
                }
            }

            11 -> {
                val activity = target as SurveyQuestion2
                // Both survey question screens use the back-press path for this button.
                activity.onBackPressed()
            }

            12 -> {
                val activity = target as SurveyQuestion3
                activity.onBackPressed()
            }

            13 -> {
                val activity = target as SurveyQuestionEnd
                // The finished survey is uploaded with false as the second argument.
                SurveySubmission.uploader.upload(activity, false)
            }

            14 -> {
                val parent = target as HearingTestFragment
                val limit = TestLimits.maxTests
                // A new test is allowed only while the profile count is strictly below the limit.
                // With a limit of 3, two profiles allow a test and three show the toast.
                if (parent.profiles.size < limit) {
                    // Subscriber status is logged as 1 or 0 because the analytics bundle stores it
                    // as a Long.
                    val subscriberFlag = if ((parent.activity as MainActivity).isSubscriber) 1L else 0L
                    (parent.activity as MainActivity).analytics.logEvent(
                        "select_content",
                        bundleOf("item_id" to "NewHearingTestBtnPressed", "Subscriber" to subscriberFlag))
                    // The audio effect controller is attached to the fragment's context before the
                    // test activity starts.
                    AudioEffectService.controller.attach(parent.requireContext())
                    parent.startActivity(Intent(parent.context, HearingTestActivity::class.java))
                } else {
                    // The limit is formatted into the message as a string, so the toast names the
                    // same number that was checked.
                    val message = parent.getString(R.string.maxHearingTestLimitMsg, limit.toString())
                    Toast.makeText(parent.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }

            15 -> {
                val parent = target as HomeFragment
                // The button-press event is logged on every tap, before the toggle state or
                // subscription is checked.
                val subscriberFlag = if (parent.isSubscriber) 1L else 0L
                (parent.activity as MainActivity).analytics.logEvent(
                    "select_content",
                    bundleOf("item_id" to "RecordModeToggleBtn", "Subscriber" to subscriberFlag))

                // A disabled toggle does not block the click handler; the branch checks isEnabled
                // itself and shows a warning instead.
                if (parent.binding!!.recordToggle.isEnabled) {
                    if (!parent.isSubscriber) {
                        // Non-subscribers are sent to the paywall and recordMode stays unchanged.
                        parent.startActivity(Intent(parent.requireActivity(), PaywallActivity::class.java))
                    } else {
                        (parent.activity as MainActivity).analytics.logEvent(
                            "select_content",
                            bundleOf("item_id" to "RecordToggleBtnSubscribed", "Subscriber" to subscriberFlag))
                        // recordMode is flipped first and the switch is then set from it, so the
                        // two always agree after a tap.
                        parent.recordMode = !parent.recordMode
                        parent.binding!!.recordToggle.isChecked = parent.recordMode

                        // Red label, red shape and the radio-on icon mark recording; the green set
                        // with radio-off marks the other state.
                        if (parent.recordMode) {
                            parent.binding!!.recordLabel.setTextColor(
                                ContextCompat.getColor(parent.requireContext(),
                                    R.color.powerBtnRed))
                            parent.binding!!.recordLabel
                                .setBackgroundResource(R.drawable.recording_button_shape_red)
                            parent.binding!!.recordIcon.setImageResource(R.drawable.ic_radio_on)
                        } else {
                            parent.binding!!.recordLabel.setTextColor(
                                ContextCompat.getColor(parent.requireContext(),
                                    R.color.powerBtnGreen))
                            parent.binding!!.recordLabel
                                .setBackgroundResource(R.drawable.recording_button_shape_green)
                            parent.binding!!.recordIcon.setImageResource(R.drawable.ic_radio_off)
                        }

                        // The label is redrawn once after the colour, background and icon have all
                        // been set.
                        parent.binding!!.recordLabel.invalidate()
                    }
                } else {
                    Toast.makeText(parent.requireContext(),
                        parent.getString(R.string.recordBtnWhilePlayWarning),
                        Toast.LENGTH_LONG).show()
                }
            }

            else -> {
                val parent = target as HearingProfileFragment
                parent.apply {
                    // Any unlisted type lands here and applies selection 1 on the profile
                    // fragment.
                    applySelection(1)
                }
            }
        }
    }
}
