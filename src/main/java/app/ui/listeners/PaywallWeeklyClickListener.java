/*
 * Handles taps on the weekly option of the paywall. It stores the weekly SKU in the activity's
 * selectedSku and restyles all three plan options around that choice. Unlike the premium and
 * yearly listeners, here the selected option takes the active text and background colors and the
 * other two take the inactive ones. Every view update rereads the activity's binding and throws if
 * it was never initialized.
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

//Weekly plan
public final class PaywallWeeklyClickListener implements View.OnClickListener {
    /**
     * Colors come from the creator and are applied as given; nothing here computes them.
     */
    public final PaywallActivity activity;
    public final int activeTextColor;
    public final int inactiveTextColor;
    public final int activeBackgroundColor;
    public final int inactiveBackgroundColor;

    public PaywallWeeklyClickListener(PaywallActivity activity, int activeTextColor, int inactiveTextColor, int activeBackgroundColor, int inactiveBackgroundColor) {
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
        // Set before any view work, so the choice is recorded even if a later binding access
        // throws.
        this.activity.selectedSku = "amihear_weekly299";
        PaywallBinding binding1 = this.activity.binding;
        // throwUninitializedPropertyAccessException always throws; the throw null after it only
        // keeps the compiler satisfied.
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RadioButton) binding1.weeklyOption.radioButton).setChecked(true);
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
        ((RadioButton) binding3.yearlyOption.radioButton).setChecked(false);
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
        ((TextView) binding5.premiumOption.titleText).setTextColor(this.inactiveTextColor);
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
        // The selected option's price is shown in the medium font and the others in light; the
        // fonts are resolved from resources on every click.
        binding7.weeklyOption.priceText.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_medium));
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
        binding9.yearlyOption.priceText.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_light));
        PaywallBinding binding10 = this.activity.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The weekly price background gets activeBackgroundColor and the other two get
        // inactiveBackgroundColor, mirroring the title colors.
        binding10.weeklyOption.priceText.setBackgroundColor(this.activeBackgroundColor);
        PaywallBinding binding11 = this.activity.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding11.premiumOption.priceText.setBackgroundColor(this.inactiveBackgroundColor);
        PaywallBinding binding12 = this.activity.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding12.yearlyOption.priceText.setBackgroundColor(this.inactiveBackgroundColor);
    }
}
