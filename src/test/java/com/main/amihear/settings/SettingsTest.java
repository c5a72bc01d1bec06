/*
 * Robolectric tests of the settings tab, opened through AppScreens from the app's start. They
 * cover the version and bug-report preferences, the signed-in account header, and how the
 * subscription state drives the subscriber flag and the screen. States are pushed by calling
 * setValue on SubscriptionService.ServiceHolder.serviceInstance.subscriptions, or on the billing
 * client's purchases. The screens pick them up later, so the tests wait with AppScreens.waitFor or
 * run the activity's pause and resume again. status() builds the Subscription values; click() taps
 * a preference and returns the activity that tap started.
 */
package com.main.amihear.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;
import com.main.audiotool.AudioEngine;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import app.audio.Constants;
import app.billing.subscription.SubscriptionService;
import app.subscription.Subscription;
import app.ui.HomeFragment;
import app.ui.SettingsFragment;

/** The settings tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    private static Intent click(SettingsFragment settings, int key) {
        // Preferences are found by their string-resource keys. getNextStartedActivity consumes the
        // intent it returns and gives null when the tap started nothing.
        Preference preference = settings.preferenceFragment.findPreference(settings.getString(key));
        preference.performClick();
        return shadowOf(settings.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void versionPreferenceShowsTheEngineVersion() throws Exception {
        SettingsFragment settings = AppScreens.openSettings(AppScreens.start());
        // Without premium the change-plan preference exists but is not visible.
        assertFalse("no plan to change without premium",
                settings.preferenceFragment.findPreference(settings.getString(R.string.CHANGE_SUBCRIPTION_PLAN)).isVisible());

        Preference version = settings.preferenceFragment.findPreference(settings.getString(R.string.VERSION));
        // The value AudioEngine.damndhjeune() returns must show both as the preference's summary
        // and as the message of the dialog the tap opens.
        assertEquals(AudioEngine.damndhjeune(), version.getSummary());
        version.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(AudioEngine.damndhjeune(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void bugReportMailsTheDebugFileToSupport() throws Exception {
        SettingsFragment settings = AppScreens.openSettings(AppScreens.start());
        // The chooser wraps an ACTION_SEND mail to Constants.supportEmail, with debugInfo.txt
        // attached through the file provider's authority.
        Intent chooser = click(settings, R.string.REPORTBUG);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList(Constants.supportEmail), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.main.amihear.provider", attachment.getAuthority());
        assertTrue(attachment.getPath().endsWith("/debugInfo.txt"));

        // The attached file is read back from the logs directory, and its report must hold the
        // version line built from AudioEngine.dactyhjeunl().
        File file = new File(settings.requireContext().getExternalFilesDir(settings.getString(R.string.ExternalLogsDirectory)), "debugInfo.txt");
        String report = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("App Version : " + AudioEngine.dactyhjeunl()));
    }

    @Test
    public void accountHeaderShowsTheSignedInUser() throws Exception {
        // The controller is kept rather than only the activity, because pause().resume() on it
        // later makes the screen read the signed-in user again.
        AppScreens.startProcessLifecycle();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsFragment settings = AppScreens.openSettings(controller.get());
        assertEquals(View.GONE, settings.binding.settingsEmail.getVisibility());
        assertEquals(View.GONE, settings.binding.imgUser.getVisibility());

        // A random suffix gives each run a fresh username for signUp.
        String email = "settings" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret12");
        user.signUp();
        controller.pause().resume();

        assertEquals(View.VISIBLE, settings.binding.settingsEmail.getVisibility());
        assertEquals(email, settings.binding.settingsEmail.getText().toString());
        // The avatar letter is the email's first character, s for an address starting with
        // settings.
        assertEquals("s", settings.binding.userFirstChar.getText().toString());
        assertEquals(View.VISIBLE, settings.binding.imgUser.getVisibility());
    }

    /** The subscriber flag that the screens read (MainActivity's, Home's, pIsSubscriber) follows the subscription state. */
    @Test
    public void subscriberFlagFollowsTheSubscriptionState() throws Exception {
        AppScreens.startProcessLifecycle();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Settling first lets Home and the subscriber state load, so the false check below
        // reflects the app's own starting state.
        AppProcess.settle();
        MainApp app = (MainApp) controller.get().getApplication();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        String key = app.getString(R.string.pIsSubscriber);
        // All three flags sit in one expression, so any one of them being true fails the check.
        assertFalse(controller.get().isSubscriber || home.isSubscriber() || app.getModePreferences().getBoolean(key, false));

        // The test's own status, as the subscription server would answer it.
        SubscriptionService.ServiceHolder.serviceInstance.subscriptions.setValue(
                Collections.singletonList(status(true, true, false, false)));
        // The pause and resume make the activity read the new subscription, after which
        // MainActivity, Home and the pIsSubscriber preference must all turn true.
        controller.pause().resume();
        assertTrue(controller.get().isSubscriber);
        assertTrue(home.isSubscriber());
        assertTrue(app.getModePreferences().getBoolean(key, false));
    }

    /**
     * Builds a premium Subscription with the given flags. The fixed activeUntilMillisec makes the
     * date in the restore message predictable.
     */
    private static Subscription status(boolean entitled, boolean willRenew, boolean grace, boolean hold) {
        Subscription status = new Subscription();
        status.sku = "amihear_premium";
        status.purchaseToken = "token-settings";
        status.isEntitlementActive = entitled;
        status.willRenew = willRenew;
        status.isGracePeriod = grace;
        status.isAccountHold = hold;
        status.activeUntilMillisec = 1893585600000L; // 2030-01-02 12:00 UTC
        return status;
    }

    @Test
    public void subscriptionStatusDrivesTheScreen() throws Exception {
        MainActivity main = AppScreens.start();
        SettingsFragment settings = AppScreens.openSettings(main);
        // Unpaid (the server stand-in finds nothing): no manage card; the premium banner and button lead to the paywall.
        assertEquals(View.GONE, settings.binding.manageSubscriptionButton.getVisibility());
        assertEquals(View.VISIBLE, settings.binding.premiumBanner.getVisibility());
        assertEquals(View.VISIBLE, settings.binding.premiumButton.getVisibility());
        settings.binding.premiumButton.performClick();
        assertEquals(PaywallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The test's own statuses, as the subscription server would answer them.
        SubscriptionService.ServiceHolder.serviceInstance.subscriptions.setValue(
                Collections.singletonList(status(true, false, false, false)));
        // Entitled but not renewing: the restore message shows the end date, the banner hides and
        // isPremium turns true.
        AppScreens.waitFor(() -> settings.binding.restoreMessage.getVisibility() == View.VISIBLE);
        assertEquals(settings.getString(R.string.restore_message_with_date, "2030-01-02"), settings.binding.restoreMessage.getText().toString());
        assertEquals(View.GONE, settings.binding.premiumBanner.getVisibility());
        assertTrue(settings.isPremium());
        // The preference screen is rebuilt for premium after the status arrives, so the
        // change-plan preference may be missing until then, hence the wait before reading it.
        AppScreens.waitFor(() -> settings.preferenceFragment.findPreference(settings.getString(R.string.CHANGE_SUBCRIPTION_PLAN)) != null);
        assertTrue("the preference screen is rebuilt for premium",
                settings.preferenceFragment.findPreference(settings.getString(R.string.CHANGE_SUBCRIPTION_PLAN)).isVisible());
        assertEquals(PaywallActivity.class.getName(), click(settings, R.string.CHANGE_SUBCRIPTION_PLAN).getComponent().getClassName());
        assertEquals(View.VISIBLE, settings.binding.manageSubscriptionButton.getVisibility());
        // The manage button opens Play's subscriptions page for the status's sku and the app's
        // package.
        settings.binding.manageSubscriptionButton.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions?sku=amihear_premium&package=com.main.amihear",
                shadowOf(main).getNextStartedActivity().getDataString());

        // A grace-period status replaces the restore message with the grace-period status message.
        SubscriptionService.ServiceHolder.serviceInstance.subscriptions.setValue(
                Collections.singletonList(status(true, true, true, false)));
        AppScreens.waitFor(() -> settings.getString(R.string.grace_period_message).equals(settings.binding.statusMessage.getText().toString()));
        assertEquals(View.GONE, settings.binding.restoreMessage.getVisibility());

        // A not-entitled account-hold status drops premium and brings the banner back.
        SubscriptionService.ServiceHolder.serviceInstance.subscriptions.setValue(
                Collections.singletonList(status(false, false, false, true)));
        AppScreens.waitFor(() -> settings.getString(R.string.account_hold_message).equals(settings.binding.statusMessage.getText().toString()));
        assertFalse(settings.isPremium());
        assertEquals(View.VISIBLE, settings.binding.premiumBanner.getVisibility());
    }

    @Test
    public void manageSubscriptionOpensPlayForTheOwnedSku() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        MainActivity main = AppScreens.start();
        // The test's own Play purchase.
        app.getBillingClientLifecycle().purchases.setValue(Collections.singletonList(new Purchase(
                "{\"productId\":\"amihear_yearly4999\",\"purchaseToken\":\"token-manage\",\"purchaseState\":1}", "sig")));
        SettingsFragment settings = AppScreens.openSettings(main);
        AppScreens.waitFor(settings::isPremium);
        // Earlier starts are cleared so the next started activity can only come from the
        // notification tap.
        shadowOf(main).clearNextStartedActivities();

        settings.binding.subscriptionNotification.performClick();
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // then takes.
        AppScreens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=amihear_yearly4999&package=com.main.amihear",
                play.getDataString());

        // Unpaid, then premium again: each rebuilt preference screen opens nothing by itself.
        app.getBillingClientLifecycle().purchases.setValue(Collections.emptyList());
        SubscriptionService.ServiceHolder.serviceInstance.subscriptions.setValue(
                Collections.singletonList(status(false, false, false, true)));
        AppScreens.waitFor(() -> !settings.isPremium());
        SubscriptionService.ServiceHolder.serviceInstance.subscriptions.setValue(
                Collections.singletonList(status(true, true, false, false)));
        AppScreens.waitFor(settings::isPremium);
        // Settling after the last switch to premium lets any queued start happen before checking
        // that nothing was started.
        AppProcess.settle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
