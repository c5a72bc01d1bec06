/*
 * Runs the paywall and billing flow from the app's start with no Play Store present. The tests
 * hand store details and purchases to BillingClientLifecycle's live data themselves. They read the
 * results from the view model, the subscription manager, the subscription service and the
 * BillingLifecycle log. The carousel test checks that paging wraps both ways, and the plan test
 * checks that the selected plan decides the purchase flow. The unpaid test checks that a
 * disconnected purchase leaves nothing premium, and the last test follows a reported purchase to
 * the server's status and into a new process.
 */
package com.main.amihear.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.subscription.billing.BillingClientLifecycle;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.billing.subscription.SubscriptionService;
import app.subscription.Subscription;
import app.task.AppConfig;

/** The paywall, Play billing and the subscription state, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    @Test
    public void carouselTurnsBothWaysAndCloses() throws Exception {
        PaywallActivity paywall = AppScreens.openPaywall(AppScreens.start());
        ViewPager pager = paywall.binding.viewPager;
        // Previous on the first page wraps to page 7; the two next clicks then go from 7 to 0 to
        // 1.
        paywall.binding.paywallPrevious.performClick();
        assertEquals(7, pager.getCurrentItem());
        paywall.binding.paywallNext.performClick();
        paywall.binding.paywallNext.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        paywall.binding.paywallClose.performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void chosenPlanIsTheOneTheBuyButtonBuys() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        PaywallActivity paywall = AppScreens.openPaywall(AppScreens.start());
        // Selecting the weekly plan unchecks the premium option.
        paywall.binding.weeklyOption.radioButton.performClick();
        assertTrue(paywall.binding.weeklyOption.radioButton.isChecked());
        assertFalse(paywall.binding.premiumOption.radioButton.isChecked());
        // The store's details of the weekly plan only (no Play Store here: the test hands them).
        app.getBillingClientLifecycle().skusWithSkuDetails.setValue(Collections.singletonMap("amihear_weekly299",
                new SkuDetails("{\"productId\":\"amihear_weekly299\",\"type\":\"subs\",\"price\":\"$2.99\"}")));

        paywall.binding.buyPremium.performClick();

        // Only the weekly plan has store details, so a flow exists only if the buy button used the
        // weekly plan.
        assertNotNull("the flow is built for the weekly plan", paywall.billingViewModel.purchaseFlow.getValue());
    }

    @Test
    public void purchaseAttemptWithoutPlayStoreLeavesTheAppUnpaid() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class);
        // The process lifecycle is started before the activity is set up, and billing connects
        // when the process starts.
        AppScreens.startProcessLifecycle();
        MainActivity main = mainController.setup().get();
        BillingClientLifecycle billing = app.getBillingClientLifecycle();
        // The billing client exists but is not open, and the log records setup finishing with
        // result 3.
        assertNotNull("the process start connects billing", billing.billingClient);
        assertFalse(billing.isOpen());
        assertTrue(logged("onBillingSetupFinished: 3 "));

        PaywallActivity paywall = AppScreens.openPaywall(main);
        billing.skusWithSkuDetails.setValue(Collections.singletonMap("amihear_premium",
                new SkuDetails("{\"productId\":\"amihear_premium\",\"type\":\"subs\",\"price\":\"$6.99\"}")));
        // Buying premium with its store details present reaches billing, which reports -1 through
        // onPurchasesUpdated.
        paywall.binding.buyPremium.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue("the flow reaches billing, which is disconnected", logged("onPurchasesUpdated: -1 "));
        // No purchase is stored, the paywall stays open and the app is not premium. After a pause
        // and resume, the home screen still treats the user as a non-subscriber.
        assertNull(billing.purchases.getValue());
        assertFalse(paywall.isFinishing());
        assertFalse(AppConfig.isPremium(app));
        mainController.pause().resume();
        assertFalse(main.isSubscriber);
    }

    @Test
    public void purchaseIsRegisteredAndTheServerStatusReachesTheRepository() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        PaywallActivity paywall = AppScreens.openPaywall(AppScreens.start());
        boolean[] busy = {false};
        // Each time loading turns true, records whether the buy button is disabled at that moment.
        app.getSubscriptionManager().settingsSource.loading.observeForever(loading -> {
            if (loading) {
                busy[0] = !paywall.binding.buyPremium.isEnabled();
            }
        });
        // A random token ensures the status found later belongs to this purchase.
        String token = "token-" + UUID.randomUUID();
        // The test's own purchase, as Play would report it.
        app.getBillingClientLifecycle().purchases.setValue(Collections.singletonList(new Purchase(
                "{\"productId\":\"amihear_yearly4999\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}", "sig")));

        // Waits until the subscription manager holds exactly one status, carrying this token.
        AppScreens.waitFor(() -> {
            List<Subscription> statuses = app.getSubscriptionManager().purchases.getValue();
            return statuses != null && statuses.size() == 1 && token.equals(statuses.get(0).purchaseToken);
        });
        assertTrue("the buy button is busy while the server registers", busy[0]);
        // The status names the yearly plan, marks the purchase as local and has no active
        // entitlement.
        Subscription status = app.getSubscriptionManager().purchases.getValue().get(0);
        assertEquals("amihear_yearly4999", status.sku);
        assertTrue(status.isLocalPurchase);
        assertFalse("the server finds no paid subscription", status.isEntitlementActive);
        // Once the buy button is enabled again, the paywall finishes and shows the unlocked toast.
        AppScreens.waitFor(() -> paywall.binding.buyPremium.isEnabled());
        assertTrue(paywall.isFinishing());
        assertEquals(app.getString(R.string.unlockedMsg), ShadowToast.getTextOfLatestToast());

        // A new process asks the server again about the stored subscription; it reports none active.
        AppProcess.end();
        // Calling onCreate on the application again starts a new process, and the subscription
        // service must end up with a non-null, empty list.
        app.onCreate();
        AppScreens.waitFor(() -> SubscriptionService.ServiceHolder.serviceInstance.subscriptions.getValue() != null
                && SubscriptionService.ServiceHolder.serviceInstance.subscriptions.getValue().isEmpty());
    }

    /**
     * Looks for a BillingLifecycle log message that starts with the given text. Because the text
     * keeps its trailing space, onPurchasesUpdated: -1 matches -1 followed by more text but not
     * -10.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingLifecycle")) {
            if (item.msg.startsWith(text.trim() + " ") || item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
