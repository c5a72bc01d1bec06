/*
 * Keeps the settings screen's views, taken from the caller, and exposes three of them under second
 * names. Only premiumBanner is found here, by id below the ScrollView root, after every other
 * field is set.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.main.amihear.R;

/**
 * View binding of fragment_setting. The second names (statusMessage, premiumButton,
 * manageSubscriptionButton) are the same views under the names the subscription status observer
 * uses; premiumBanner is looked up below the root.
 */
public final class SettingsBinding {
    public final ScrollView root;
    public final TextView accountMessage;
    public final TextView statusMessage;
    public final RelativeLayout imgUser;
    public final LinearLayout llPremium;
    public final TextView restoreMessage;
    public final MaterialButton settingsBuyPremiumBtn;
    public final MaterialButton premiumButton;
    public final TextView settingsEmail;
    public final CardView subscriptionNotification;
    public final CardView manageSubscriptionButton;
    public final TextView userFirstChar;
    public final TextView premiumBanner;

    /**
     * restoreMessage, settingsEmail and userFirstChar are all TextViews, so passing them in a
     * different order compiles but binds the wrong views.
     */
    public SettingsBinding(ScrollView root, TextView accountMessage, RelativeLayout imgUser, LinearLayout llPremium,
                           TextView restoreMessage, MaterialButton settingsBuyPremiumBtn, TextView settingsEmail,
                           CardView subscriptionNotification, TextView userFirstChar) {
        this.root = root;
        this.accountMessage = accountMessage;
        // statusMessage is the accountMessage TextView, so writing a status replaces the account
        // message.
        this.statusMessage = accountMessage;
        this.imgUser = imgUser;
        this.llPremium = llPremium;
        this.restoreMessage = restoreMessage;
        this.settingsBuyPremiumBtn = settingsBuyPremiumBtn;
        // premiumButton is the buy button, and manageSubscriptionButton is the notification card.
        // For each pair, a click listener set under one name replaces the one set under the other.
        this.premiumButton = settingsBuyPremiumBtn;
        this.settingsEmail = settingsEmail;
        this.subscriptionNotification = subscriptionNotification;
        this.manageSubscriptionButton = subscriptionNotification;
        this.userFirstChar = userFirstChar;
        // findViewById returns null if the layout has no premiumBanner, so this field can be null
        // even when every argument was set.
        this.premiumBanner = root.findViewById(R.id.premiumBanner);
    }
}
