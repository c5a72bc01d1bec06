/*
 * Handles clicks for several unrelated screens with one OnClickListener, whose branch is fixed by
 * kind at construction. Kinds 0 and 2 play an onboarding or intro demo, and only 0 also logs it.
 * Kind 1 validates and saves a new hearing profile from the result screen's dialog. Kind 3 opens a
 * rename dialog for the selected recording, and kind 4 opens the store subscriptions page for a
 * sku. Any other value starts the rating end screen. Each branch reads what it needs from owner
 * and payload at click time, so it sees their state when clicked, not when built.
 */
package app.clicks

import adapters.IconPickerAdapter
import adapters.IntroPagerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.audio.AppExecutors
import app.audio.Constants
import app.model.EqBandSettings
import app.model.HearingTest
import app.subscription.Subscription
import app.ui.DismissDialogListener
import app.ui.HearingTestFragment
import app.ui.RecordingFragment
import app.ui.RenameRecordingListener
import app.ui.SettingsFragment
import app.ui.binding.PaywallBinding2
import app.ui.binding.ViewFinder
import app.utils.FileUtils
import app.utils.MathUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.R
import app.ui.listeners.OverwriteDialogScheduler
import com.main.amihear.ui.activities.HearingGraphResultActivity
import com.main.amihear.ui.activities.survey.RatingQuestionEnd

/**
 * One listener class serves several screens, and kind picks the branch. owner and payload must be
 * the exact types that branch casts them to, or the click throws ClassCastException.
 */
class PayloadClickHandler(val owner: Any?, val payload: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind never changes after construction, so a given instance always takes the same branch.
        when (kind) {
            0 -> {
                val page = payload as OnboardingAdapter.OnboardingPage
                val adapter = owner as OnboardingAdapter
                // demo is non-null here because OnboardingAdapter attaches this handler only to
                // pages with a demo, and hides the button on the others.
                MathUtils.playDemo(adapter.context, adapter.context.getString(page.demo!!))
                // Logging comes after the demo starts, so an exception from playDemo skips the
                // analytics event.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.context)
                val sb = StringBuilder()
                val title = adapter.context.getString(page.demo!!)
                val stringBuilder = StringBuilder()
                val length = title.length
                // The analytics item id is the demo title with every MathUtils.isFilteredChar
                // character removed, followed by "Demo". A title whose characters all pass the
                // filter becomes that title plus "Demo".
                for (i2 in 0 until length) {
                    val c = title[i2]
                    when {
                        !MathUtils.isFilteredChar(c) -> stringBuilder.append(c)
                        else -> {
                        }
                    }
                }
                // sb is still empty here, so itemId is only the filtered title plus "Demo". For
                // example, with a filter that removes spaces, "Coffee Shop" becomes
                // "CoffeeShopDemo".
                val itemId = sb.append(stringBuilder.toString()).append("Demo").toString()
                val bundle = Bundle()
                bundle.putString("item_id", itemId)
                // The literals "select_content" and "item_id" are the values of Firebase's
                // Event.SELECT_CONTENT and Param.ITEM_ID constants, so this matches events logged
                // through those constants.
                firebaseAnalytics.logEvent("select_content", bundle)
            }
            1 -> {

                // payload is the profile dialog itself, dismissed only after a successful insert.
                // owner is the result activity, whose dialogBinding holds the name field and the
                // icon picker.
                val dialog = payload as androidx.appcompat.app.AlertDialog
                val companion = HearingGraphResultActivity.DEFAULT_MODE
                val front = owner as HearingGraphResultActivity
                val binding = front.dialogBinding!!
                // Because of trim, a name made only of spaces reaches validateName as empty text.
                val name = (binding.nameField as EditText).text.toString().trim()
                val selectedIconName = ((binding.iconView as RecyclerView).adapter as IconPickerAdapter).getSelectedIconName()
                val nameError = HearingTestFragment.resolver.validateName(front, name, selectedIconName)

                // An empty result from validateName means the name and icon are accepted.
                // "no_icon" has no text field to attach to, so it becomes a toast. Any other text
                // is shown as the name field's error.
                if (nameError != "") {
                    if (nameError == "no_icon") {
                        // No dismiss happens on this path, so the dialog stays open and the user
                        // can still pick an icon.
                        Toast.makeText(front, front.getString(R.string.pickIcon), Toast.LENGTH_LONG).show()
                    } else {
                        (binding.nameField as EditText).error = nameError
                    }
                } else {
                    // Each ear gets eleven bands read from its own profile at fixed frequencies,
                    // 125 to 8000 Hz. Every band field must be paired with its matching frequency
                    // in both blocks.
                    val leftSettings = EqBandSettings()
                    val dimensionUtils = Constants.dimensionUtils
                    // Each field gets the frequency matching its name; for example, freq750 takes
                    // getHearingLevel(750, …). The profiles are read at click time, so the saved
                    // test holds whatever they contain when the button is pressed.
                    leftSettings.freq125 = dimensionUtils.getHearingLevel(125, Constants.profileHearingLeft)
                    leftSettings.freq250 = dimensionUtils.getHearingLevel(250, Constants.profileHearingLeft)
                    leftSettings.freq500 = dimensionUtils.getHearingLevel(500, Constants.profileHearingLeft)
                    leftSettings.freq750 = dimensionUtils.getHearingLevel(750, Constants.profileHearingLeft)
                    leftSettings.freq1000 = dimensionUtils.getHearingLevel(1000, Constants.profileHearingLeft)
                    leftSettings.freq1500 = dimensionUtils.getHearingLevel(1500, Constants.profileHearingLeft)
                    leftSettings.freq2000 = dimensionUtils.getHearingLevel(2000, Constants.profileHearingLeft)
                    leftSettings.freq3000 = dimensionUtils.getHearingLevel(3000, Constants.profileHearingLeft)
                    leftSettings.freq4000 = dimensionUtils.getHearingLevel(4000, Constants.profileHearingLeft)
                    leftSettings.freq6000 = dimensionUtils.getHearingLevel(6000, Constants.profileHearingLeft)
                    leftSettings.freq8000 = dimensionUtils.getHearingLevel(8000, Constants.profileHearingLeft)
                    val rightSettings = EqBandSettings()
                    rightSettings.freq125 = dimensionUtils.getHearingLevel(125, Constants.profileHearingRight)
                    rightSettings.freq250 = dimensionUtils.getHearingLevel(250, Constants.profileHearingRight)
                    rightSettings.freq500 = dimensionUtils.getHearingLevel(500, Constants.profileHearingRight)
                    rightSettings.freq750 = dimensionUtils.getHearingLevel(750, Constants.profileHearingRight)
                    rightSettings.freq1000 = dimensionUtils.getHearingLevel(1000, Constants.profileHearingRight)
                    rightSettings.freq1500 = dimensionUtils.getHearingLevel(1500, Constants.profileHearingRight)
                    rightSettings.freq2000 = dimensionUtils.getHearingLevel(2000, Constants.profileHearingRight)
                    rightSettings.freq3000 = dimensionUtils.getHearingLevel(3000, Constants.profileHearingRight)
                    rightSettings.freq4000 = dimensionUtils.getHearingLevel(4000, Constants.profileHearingRight)
                    rightSettings.freq6000 = dimensionUtils.getHearingLevel(6000, Constants.profileHearingRight)
                    rightSettings.freq8000 = dimensionUtils.getHearingLevel(8000, Constants.profileHearingRight)
                    // The trimmed name that was validated is the one stored, so the name lookup
                    // below searches for the trimmed text.
                    val test = HearingTest()
                    test.left = leftSettings
                    test.right = rightSettings
                    test.setName(name)
                    // The !! throws NullPointerException for a null icon name; this line runs only
                    // after validateName has returned empty text.
                    test.icon = selectedIconName!!
                    // The save is queued on the disk executor instead of running inside the click
                    // handler.
                    AppExecutors.provider.getInstance().diskExecutor.execute {
                        // A name that is already stored asks before that profile is replaced.
                        val stored = front.database!!.userDao().findByName(test.name)
                        // When a profile with this name exists, nothing is inserted or dismissed
                        // here. OverwriteDialogScheduler receives the new test, the stored test
                        // and the dialog.
                        if (stored != null) {
                            OverwriteDialogScheduler(front, test, stored, dialog).run()
                        } else {
                        front.database!!.userDao().insert(test)
                        // The dialog may be dismissed only on the UI thread, so the dismissal is
                        // posted from the disk thread with runOnUiThread.
                        front.runOnUiThread { dialog.dismiss() }
                        front.onProfileSaved(test)
                        }
                    }
                }
            }
            2 -> {
                // Same as kind 0, but for the intro pager and without an analytics event. demo!!
                // throws if the page has no demo.
                payload as IntroPagerAdapter.IntroPage
                val adapter2 = owner as IntroPagerAdapter
                MathUtils.playDemo(adapter2.context, adapter2.context.getString(payload.demo!!))
            }
            3 -> {
                val popupWindow = payload as PopupWindow
                val companion3 = RecordingFragment.Companion
                val fragment = owner as RecordingFragment
                // Renaming needs a selected recording, and currPlayPos -1 means none is selected.
                // Without a selection the popup is only dismissed.
                if (fragment.allFiles.isNotEmpty() && fragment.currPlayPos != -1) {
                    // isPlaying is read from RecordingFragment itself rather than from this
                    // fragment instance.
                    if (RecordingFragment.isPlaying) {
                        // Playback is reset first, so the selected file is no longer playing when
                        // the rename dialog opens.
                        fragment.resetPlayer()
                    }
                    val dialogView = LayoutInflater.from(fragment.activity)
                        .inflate(R.layout.dialog_layout_name_edit, null, false)
                    // Binds the rename dialog views; a missing view fails the same way a generated binding does
                    var missingId = R.id.cancelBtn
                    val cancelButton = ViewFinder.findChild(dialogView, R.id.cancelBtn) as Button?
                    if (cancelButton != null) {
                        // The root is cast to CardView without a check. A root of another type
                        // throws ClassCastException rather than the missing-view error.
                        val cardRoot = dialogView as CardView
                        missingId = R.id.envDialogCard2
                        val dialogCard = ViewFinder.findChild(dialogView, R.id.envDialogCard2) as CardView?
                        if (dialogCard != null) {
                            missingId = R.id.new_name2
                            val nameEdit = ViewFinder.findChild(dialogView, R.id.new_name2) as EditText?
                            if (nameEdit != null) {
                                missingId = R.id.saveBtn
                                val saveButton = ViewFinder.findChild(dialogView, R.id.saveBtn) as Button?
                                if (saveButton != null) {
                                    missingId = R.id.title
                                    val titleView = ViewFinder.findChild(dialogView, R.id.title) as TextView?
                                    if (titleView != null) {
                                        // The binding is kept on the fragment in extraBinding, and
                                        // the lines below fill the dialog only through its fields.
                                        fragment.extraBinding = PaywallBinding2(cardRoot, cancelButton, cardRoot, dialogCard, nameEdit, saveButton, titleView)
                                        val builder = AlertDialog.Builder(fragment.activity).create()
                                        // A fully transparent window background lets only the
                                        // inflated card show.
                                        builder.window!!.setBackgroundDrawable(ColorDrawable(0))
                                        // currPlayPos was checked above to be other than -1; it
                                        // must also be below allFiles.size, or this lookup throws
                                        // IndexOutOfBoundsException.
                                        val file = fragment.allFiles[fragment.currPlayPos]
                                        val displayName = FileUtils.getDisplayName(file)
                                        val dialogBinding = fragment.extraBinding!!
                                        dialogBinding.badge.text = fragment.getString(R.string.changeRecordingName)
                                        (dialogBinding.priceView as EditText).setText(displayName)
                                        // Both button listeners receive the same dialog instance
                                        // created above, so either listener can close it.
                                        dialogBinding.selectButton.setOnClickListener(DismissDialogListener(builder, 0))
                                        (dialogBinding.trialView as Button).setOnClickListener(RenameRecordingListener(fragment, displayName, builder))
                                        builder.setView(dialogView)
                                        builder.show()
                                        // The popup is closed only after the dialog is shown. On
                                        // the missing-view path it stays open while the exception
                                        // propagates.
                                        popupWindow.dismiss()
                                        // Returning here skips the throw below, which is reached
                                        // only when one of the five views is missing.
                                        return
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName turns the integer ID into its package:type/name form, so the
                    // message is readable.
                    val resourceName = dialogView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                } else popupWindow.dismiss()
            }
            4 -> {
                // Here owner holds the data, the subscription, and payload holds the screen, the
                // settings fragment; in the other branches owner is the adapter, fragment or
                // activity.
                val subscription = owner as Subscription
                payload as SettingsFragment
                val companion2 = SettingsFragment.DEFAULT_MODE
                val sku = subscription.sku
                try {
                    // This opens the Play Store subscriptions page for this subscription's sku. If
                    // no app handles the VIEW intent, the exception is only printed, and the click
                    // has no visible effect.
                    payload.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=com.main.amihear")))
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    activityNotFoundException.printStackTrace()
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here. The rating end screen is started first,
                // then the dialog is dismissed.
                payload as AlertDialog
                (owner as Activity).startActivity(Intent(owner, RatingQuestionEnd::class.java))
                payload.dismiss()
            }
        }
    }
}
