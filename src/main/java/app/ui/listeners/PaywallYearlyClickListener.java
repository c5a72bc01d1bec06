/*
 * Handles taps on the yearly option of the paywall. It stores the yearly SKU in the activity's
 * selectedSku and restyles the three plan options. As in the premium listener, the selected option
 * takes the inactive text and background colors while the other two take the active ones, and its
 * price switches to the medium font. The binding is read and checked before each of the twelve
 * view updates.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;

import app.ui.binding.PaywallBinding;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.Intrinsics;

//Yearly plan
public final class PaywallYearlyClickListener implements View.OnClickListener {

    /**
     * Four colors supplied by the creator; only where they are placed depends on which option is
     * selected.
     */
    public final PaywallActivity activity;
    public final int activeTextColor;
    public final int inactiveTextColor;
    public final int activeBackgroundColor;
    public final int inactiveBackgroundColor;

    public PaywallYearlyClickListener(PaywallActivity activity, int activeTextColor, int inactiveTextColor, int activeBackgroundColor, int inactiveBackgroundColor) {
        this.activity = activity;
        this.activeTextColor = activeTextColor;
        this.inactiveTextColor = inactiveTextColor;
        this.activeBackgroundColor = activeBackgroundColor;
        this.inactiveBackgroundColor = inactiveBackgroundColor;
    }

    @Override
    public final void onClick(View view) {
        int requestCode = PaywallActivity.requestCode;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // Unlike the premium listener, there is no promo code check here, so the yearly SKU is
        // fixed.
        this.activity.selectedSku = "amihear_yearly4999";
        PaywallBinding binding1 = this.activity.binding;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // unreachable.
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RadioButton) binding1.weeklyOption.radioButton).setChecked(false);
        PaywallBinding binding2 = this.activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RadioButton) binding2.premiumOption.radioButton).setChecked(false);
        PaywallBinding binding3 = this.activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RadioButton) binding3.yearlyOption.radioButton).setChecked(true);
        PaywallBinding binding4 = this.activity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding4.weeklyOption.titleText).setTextColor(this.activeTextColor);
        PaywallBinding binding5 = this.activity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding5.premiumOption.titleText).setTextColor(this.activeTextColor);
        PaywallBinding binding6 = this.activity.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding6.yearlyOption.titleText).setTextColor(this.inactiveTextColor);
        PaywallBinding binding7 = this.activity.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding7.weeklyOption.priceText.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_light));
        PaywallBinding binding8 = this.activity.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding8.premiumOption.priceText.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_light));
        PaywallBinding binding9 = this.activity.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The medium font marks the yearly price, while weekly and premium stay light.
        binding9.yearlyOption.priceText.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_medium));
        PaywallBinding binding10 = this.activity.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding10.weeklyOption.priceText.setBackgroundColor(this.activeBackgroundColor);
        PaywallBinding binding11 = this.activity.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding11.premiumOption.priceText.setBackgroundColor(this.activeBackgroundColor);
        PaywallBinding binding12 = this.activity.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The yearly price background gets inactiveBackgroundColor and the other two get
        // activeBackgroundColor.
        binding12.yearlyOption.priceText.setBackgroundColor(this.inactiveBackgroundColor);
    }
}
