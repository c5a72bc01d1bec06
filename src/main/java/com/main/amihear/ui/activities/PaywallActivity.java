/*
 * Wires the paywall: the feature carousel comes from IntroPagerAdapter, each plan's radio button
 * gets a listener holding the chosen and normal colours, and the next, previous, close and buy
 * buttons go to shared listeners. BillingViewModel publishes purchases, which two observers
 * handle, and purchaseFlow, whose parameters are passed to the application's billing client to
 * start Play billing with this activity. The subscription manager's loading state drives the buy
 * button's progress. selectedSku holds the plan that is chosen before any radio button is tapped.
 */
package com.main.amihear.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.main.amihear.R;
import com.main.amihear.main.MainApp;

import adapters.IntroPagerAdapter;
import app.billing.BillingViewModel;
import app.clicks.ActionClickListener;
import app.subscription.DispatchingCallback;
import app.clicks.ViewClickListener;
import app.ui.binding.PaywallBinding;
import app.ui.listeners.PaywallClickListener;
import app.ui.listeners.PaywallPremiumClickListener;
import app.ui.listeners.PaywallPurchaseObserver;
import app.ui.listeners.PaywallWeeklyClickListener;
import app.ui.listeners.PaywallYearlyClickListener;
import viewmodel.SubscriptionViewModel;

/**
 * The subscription offer: a carousel of premium features, three plans (weekly, premium, yearly)
 * and a buy button. Buying publishes the flow parameters, which this screen hands to Play billing.
 */
public class PaywallActivity extends AppCompatActivity {
    public static int requestCode;
    public PaywallBinding binding;
    public BillingViewModel billingViewModel;
    public SubscriptionViewModel subscriptionViewModel;
    public String selectedSku = "amihear_premium";
    public boolean purchasesRestored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PaywallBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Both ViewModels are scoped to this activity, so their data survives rotation while the
        // observers are attached again to the new instance.
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);

        binding.viewPager.setAdapter(new IntroPagerAdapter(this));
        binding.paywallNext.setOnClickListener(new PaywallClickListener(this, 0));
        binding.paywallPrevious.setOnClickListener(new ActionClickListener(this, 4));
        binding.paywallClose.setOnClickListener(new PaywallClickListener(this, 1));

        // The chosen plan's title shows in the main colour and its price on a light blue, the
        // others normal text on the background. The weekly listener takes its colours in the
        // other order.
        int normalText = ContextCompat.getColor(this, R.color.colorNormalText);
        int chosenText = ContextCompat.getColor(this, R.color.colorMain);
        int normalBackground = ContextCompat.getColor(this, R.color.colorBackground);
        int chosenBackground = ContextCompat.getColor(this, R.color.colorChosenPlan);
        binding.weeklyOption.radioButton.setOnClickListener(new PaywallWeeklyClickListener(this, chosenText, normalText, chosenBackground, normalBackground));
        binding.premiumOption.radioButton.setOnClickListener(new PaywallPremiumClickListener(this, normalText, chosenText, normalBackground, chosenBackground));
        binding.yearlyOption.radioButton.setOnClickListener(new PaywallYearlyClickListener(this, normalText, chosenText, normalBackground, chosenBackground));
        binding.buyPremium.setOnClickListener(new ViewClickListener(this, 5));

        // Both observers receive every purchase update for as long as this activity is at least
        // started.
        billingViewModel.purchases.observe(this, new PaywallPurchaseObserver(this, 0));
        billingViewModel.purchases.observe(this, new PaywallPurchaseObserver(this, 1));
        // Observed with this activity as owner because launchBillingFlow needs a live activity; a
        // value that arrives while the screen is stopped is delivered when it starts again.
        billingViewModel.purchaseFlow.observe(this, params ->
                ((MainApp) getApplication()).getBillingClientLifecycle().launchBillingFlow(this, params));
        // While the server is asked for the subscription statuses, the buy button shows progress.
        ((MainApp) getApplication()).getSubscriptionManager().settingsSource.loading.observe(this, new DispatchingCallback(this, 1));
    }
}
