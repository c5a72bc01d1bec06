/*
 * DispatchingCallback is one callback object that serves several interfaces, with `id` choosing
 * which body runs and `target` cast to the type that body expects. In `onChanged`, id 0 merges the
 * billing client's purchase list into `PurchaseRepository`'s subscription list and hands it to the
 * repository's executor when something changed. Id 1 switches the paywall buy button between a
 * spinner and its normal label, and any other id redraws the settings screen's subscription
 * section. `onActivityResult` writes a picked account name into one of two survey end screens,
 * `done` schedules post-sign-up work, and `map` finds a view's index in a list. The only state
 * shared between branches is the static `PremiumState.pendingSku` and the target's own fields, so
 * `id` must match the target's type or the cast throws `ClassCastException`.
 */
package app.subscription;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.github.razir.progressbutton.ProgressButtonHolderKt;
import com.github.razir.progressbutton.TextChangeAnimatorParams;
import com.google.android.material.button.MaterialButton;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;
import com.main.amihear.ui.activities.login.CreateAccountActivity;
import com.main.amihear.ui.activities.survey.RatingQuestionEnd;
import com.main.amihear.ui.activities.survey.SurveyQuestionEnd;
import com.parse.ParseException;
import com.parse.SignUpCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import bindings.ActivityRatingQuestionEndBinding;
import bindings.ActivitySurveyQuestionEndBinding;
import app.ui.SettingsFragment;
import app.ui.ViewActionListener;
import functions.Mapper;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.ProgressButtonStyle;
import app.clicks.ActionClickListener;
import app.clicks.PayloadClickHandler;
import premium.PremiumState;
import app.feedback.RunnableTask;
import app.feedback.SubscriptionRepository;

/**
 * Shared callback implementation; {@link #id} selects which callback body runs for {@link #target}.
 */
public final class DispatchingCallback implements Observer, SignUpCallback, ActivityResultCallback, Mapper {
    /**
     * Branch selector. `onChanged` reads 0, 1 and everything else; `onActivityResult` reads 3 and
     * everything else; `map` and `done` ignore it.
     */
    public final int id;
    /**
     * Cast per branch: `PurchaseRepository`, `PaywallActivity` or `SettingsFragment` in
     * `onChanged`, `RatingQuestionEnd` or `SurveyQuestionEnd` in `onActivityResult`,
     * `CreateAccountActivity` in `done`, and a `List` in `map`.
     */
    public final Object target;

    /**
     * The object comes first and the id second, as in `PurchaseRepository`'s constructor, which
     * registers `new DispatchingCallback(this, 0)` on the billing purchases.
     */
    public DispatchingCallback(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean isAccountHold;
        switch (this.id) {
            case 0:
                // Id 0 fires when the billing client's purchase list emits; `obj` is that list and
                // may be null.
                PurchaseRepository purchaseRepository = (PurchaseRepository) this.target;
                List purchases = (List) obj;
                if (purchases != null) {
                    purchases.size();
                }
                // The merged list is read from the repository's mediator; while it is still null,
                // nothing is compared or saved.
                List<Subscription> statuses = purchaseRepository.purchases.getValue();
                // Saving is scheduled only when at least one status changed its local-purchase
                // flag; a null purchase list clears every flag that was true.
                if (statuses != null && purchaseRepository.updateSubscriptionStates(statuses, purchases)) {
                    SubscriptionRepository subscriptionRepository = purchaseRepository.productSource;
                    // The statuses, already modified in place, go to a `RunnableTask` in mode 0
                    // that runs on the repository's executor instead of inline.
                    subscriptionRepository.executor.execute(new RunnableTask(subscriptionRepository, statuses, 0));
                    return;
                }
                return;
            case 1:
                PaywallActivity paywallActivity = (PaywallActivity) this.target;
                // True means a purchase is in progress; a null value would throw on unboxing.
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // The icon is cleared and the button disabled so it cannot be tapped again
                    // while the spinner shows.
                    paywallActivity.binding.buyPremium.setIcon(null);
                    paywallActivity.binding.buyPremium.setEnabled(false);
                    MaterialButton materialButton = paywallActivity.binding.buyPremium;
                    ProgressButtonHolderKt.bindProgressButton(paywallActivity, materialButton);
                    MaterialButton materialButton2 = paywallActivity.binding.buyPremium;
                    if (materialButton2 != null) {
                        // Label changes fade out and in over 100 ms each, keeping the button's own
                        // text colors. The params are stored in the library's weak map keyed by
                        // the button, so the entry can go when the view does.
                        TextChangeAnimatorParams animatorParams = new TextChangeAnimatorParams();
                        animatorParams.setFadeInMills(100L);
                        animatorParams.setFadeOutMills(100L);
                        animatorParams.setTextColorList(materialButton2.getTextColors());
                        WeakHashMap<TextView, TextChangeAnimatorParams> weakHashMap = ProgressButtonHolderKt.getAttachedViews();
                        ProgressButtonHolderKt.addTextAnimationAttachViewListener(materialButton2);
                        weakHashMap.put(materialButton2, animatorParams);
                    }
                    MaterialButton materialButton3 = paywallActivity.binding.buyPremium;
                    if (materialButton3 != null) {
                        // The spinner is drawn with the shared `ProgressButtonStyle` instance.
                        DrawableButtonExtensionsKt.showProgress(materialButton3, ProgressButtonStyle.INSTANCE);
                        return;
                    }
                    return;
                }
                // When not busy, the button is re-enabled and its label restored from
                // `R.string.GetDetailedInfo`, replacing the spinner.
                paywallActivity.binding.buyPremium.setEnabled(true);
                MaterialButton materialButton4 = paywallActivity.binding.buyPremium;
                DrawableButtonExtensionsKt.hideProgress(materialButton4, paywallActivity.getString(R.string.GetDetailedInfo));
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                List<Subscription> list = (List) obj;
                // The flag from before this emission is kept so the preference screen is rebuilt
                // only when the final flag differs.
                boolean wasSubscribed = settingsFragment.hasSubscription;
                list.size();
                // Statuses are handled in list order, and each one rewrites the same views. So
                // with several statuses, the last one decides what the button and messages show.
                for (Subscription status : list) {
                    // A restorable subscription shows the manage button and a restore message that
                    // carries the expiry date.
                    if (PremiumState.isSubscriptionRestore(status)) {
                        settingsFragment.binding.manageSubscriptionButton.setVisibility(0);
                        settingsFragment.binding.manageSubscriptionButton.setOnClickListener(new ViewActionListener(status, settingsFragment, 1));
                        TextView textView = settingsFragment.binding.restoreMessage;
                        settingsFragment.binding.restoreMessage.setVisibility(0);
                        long activeUntil = status.activeUntilMillisec;
                        // The date is formatted as yyyy-MM-dd with US digits, in the device's
                        // default time zone. For example, `activeUntil` 0 renders as 1970-01-01 in
                        // UTC and 1969-12-31 west of it.
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(activeUntil);
                        // A zero expiry is only logged; the message is still shown with the epoch
                        // date.
                        if (activeUntil == 0) {
                            Log.e("SettingsFragment", "Suspicious time: 0 milliseconds. JSON: " + status);
                        }
                        String dataString = formatter.format(instance.getTime());
                        textView.setText(settingsFragment.getString(R.string.restore_message_with_date, dataString));
                        settingsFragment.binding.statusMessage.setVisibility(8);
                        settingsFragment.hasSubscription = true;
                    } else if (PremiumState.isGracePeriod(status)) {
                        settingsFragment.binding.manageSubscriptionButton.setVisibility(0);
                        // The grace-period, account-hold, premium and no-subscription branches
                        // each reset `pendingSku` to ""; the restore branch leaves it unchanged.
                        PremiumState.pendingSku = "";
                        settingsFragment.binding.manageSubscriptionButton.setOnClickListener(new ClickDispatcher(status, settingsFragment, 6));
                        settingsFragment.binding.statusMessage.setText(settingsFragment.requireContext().getString(R.string.grace_period_message));
                        settingsFragment.binding.statusMessage.setVisibility(0);
                        settingsFragment.binding.restoreMessage.setVisibility(8);
                        settingsFragment.hasSubscription = true;
                    } else {
                        // Account hold applies only to a non-null status that is on hold, has no
                        // active entitlement and is not already owned; any one of those failing
                        // skips it.
                        if (status == null || status.isEntitlementActive || !status.isAccountHold || status.subAlreadyOwned) {
                            isAccountHold = false;
                        } else {
                            isAccountHold = true;
                        }
                        if (isAccountHold) {
                            settingsFragment.binding.manageSubscriptionButton.setVisibility(0);
                            PremiumState.pendingSku = "";
                            settingsFragment.binding.manageSubscriptionButton.setOnClickListener(new PayloadClickHandler(status, settingsFragment, 4));
                            settingsFragment.binding.statusMessage.setVisibility(0);
                            settingsFragment.binding.statusMessage.setText(settingsFragment.requireContext().getString(R.string.account_hold_message));
                            settingsFragment.binding.restoreMessage.setVisibility(8);
                            settingsFragment.hasSubscription = false;
                        } else if (PremiumState.isPremiumContent(status)) {
                            PremiumState.pendingSku = "";
                            settingsFragment.hasSubscription = true;
                        } else {
                            // With no recognised state, the manage button and both messages are
                            // hidden.
                            settingsFragment.binding.manageSubscriptionButton.setVisibility(8);
                            PremiumState.pendingSku = "";
                            settingsFragment.binding.statusMessage.setVisibility(8);
                            settingsFragment.binding.restoreMessage.setVisibility(8);
                            settingsFragment.hasSubscription = false;
                        }
                    }
                }
                // The value from `PremiumState.isPremium` replaces whatever the loop wrote, so it
                // alone decides the final flag and the rebuild check below.
                boolean isPremium = PremiumState.isPremium(settingsFragment);
                settingsFragment.hasSubscription = isPremium;
                // The upsell is hidden only when premium and `pendingSku` is exactly "". A null or
                // non-empty value, for instance one left by a restore status, keeps the banner and
                // button visible.
                if (isPremium && Objects.equals(PremiumState.pendingSku, "")) {
                    settingsFragment.binding.premiumButton.setVisibility(8);
                    settingsFragment.binding.premiumBanner.setVisibility(8);
                } else {
                    settingsFragment.binding.premiumBanner.setVisibility(0);
                    settingsFragment.binding.premiumButton.setVisibility(0);
                    settingsFragment.binding.premiumButton.setOnClickListener(new ActionClickListener(settingsFragment, 12));
                }
                // The preference screen is rebuilt only when the subscription flag changed, so
                // repeated emissions with the same result do not swap fragments.
                if (wasSubscribed != settingsFragment.hasSubscription) {
                    if (settingsFragment.preferenceFragment != null) {
                        settingsFragment.preferenceFragment = settingsFragment.createPreferenceFragment(settingsFragment.hasSubscription);
                    } else {
                        settingsFragment.preferenceFragment = settingsFragment.createPreferenceFragment(settingsFragment.hasSubscription);
                    }
                    FragmentManager fragmentManager = settingsFragment.getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The child fragment is replaced under the tag "PreferenceScreen" in the
                    // settings container; `commit` applies it asynchronously.
                    transaction.replace(R.id.settingsPreferenceContainer, settingsFragment.preferenceFragment, "PreferenceScreen");
                    transaction.commit();
                    return;
                }
                return;
        }
    }

    @Override // functions.Mapper
    public final Object map(Object obj) {
        // Returns the boxed index of the `TextView` in the target list, or -1 if absent. For
        // example, list [a, b, c] with b gives 1.
        return Integer.valueOf(((List) this.target).indexOf((TextView) obj));
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.id;
        if (i == 3) {
            RatingQuestionEnd ratingQuestionEnd = (RatingQuestionEnd) this.target;
            ActivityResult activityResult = (ActivityResult) obj;
            // -1 is `Activity.RESULT_OK`; a cancelled result leaves the text untouched.
            if (activityResult.getResultCode() == -1) {
                Intent intent = activityResult.getData();
                String str = null;
                if (intent != null) {
                    // "authAccount" is the value of `AccountManager.KEY_ACCOUNT_NAME`. An OK
                    // result without data sets the text to null, which shows as empty.
                    str = intent.getStringExtra("authAccount");
                }
                ActivityRatingQuestionEndBinding ratingBinding = ratingQuestionEnd.binding;
                ((TextView) ratingBinding.accountText).setText(str);
            }
        } else {
            // Any id other than 3 is treated as the survey end screen.
            SurveyQuestionEnd surveyQuestionEnd = (SurveyQuestionEnd) this.target;
            ActivityResult surveyResult = (ActivityResult) obj;
            if (surveyResult.getResultCode() == -1) {
                Intent intent2 = surveyResult.getData();
                String str2 = null;
                if (intent2 != null) {
                    str2 = intent2.getStringExtra("authAccount");
                }
                ActivitySurveyQuestionEndBinding surveyBinding = surveyQuestionEnd.binding;
                surveyBinding.accountText.setText(str2);
            }
        }
    }

    @Override // com.parse.SignUpCallback
    public final void done(ParseException th) {
        // In the Parse callback convention, the exception is null when sign-up succeeded; it is
        // passed to the task either way.
        ParseException parseException = (ParseException) th;
        CreateAccountActivity createAccountActivity = (CreateAccountActivity) this.target;
        // `RunnableTask` in mode 1 is posted to the main looper 2000 ms later, so it runs on the
        // UI thread whichever thread Parse calls back on. The activity stays referenced until
        // then.
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(createAccountActivity, parseException, 1), 2000);
    }
}
