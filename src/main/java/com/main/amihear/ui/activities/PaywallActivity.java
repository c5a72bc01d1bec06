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
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);

        binding.viewPager.setAdapter(new IntroPagerAdapter(this));
        findViewById(R.id.paywallNext).setOnClickListener(new PaywallClickListener(this, 0));
        findViewById(R.id.paywallPrevious).setOnClickListener(new ActionClickListener(this, 4));
        findViewById(R.id.paywallClose).setOnClickListener(new PaywallClickListener(this, 1));

        int activeText = ContextCompat.getColor(this, R.color.colorNormalText);
        int inactiveText = ContextCompat.getColor(this, android.R.color.white);
        int activeBackground = ContextCompat.getColor(this, R.color.colorBackground);
        int inactiveBackground = ContextCompat.getColor(this, R.color.colorMain);
        binding.weeklyOption.radioButton.setOnClickListener(new PaywallWeeklyClickListener(this, activeText, inactiveText, activeBackground, inactiveBackground));
        binding.premiumOption.radioButton.setOnClickListener(new PaywallPremiumClickListener(this, activeText, inactiveText, activeBackground, inactiveBackground));
        binding.yearlyOption.radioButton.setOnClickListener(new PaywallYearlyClickListener(this, activeText, inactiveText, activeBackground, inactiveBackground));
        binding.buyPremium.setOnClickListener(new ViewClickListener(this, 5));

        billingViewModel.purchases.observe(this, new PaywallPurchaseObserver(this, 0));
        billingViewModel.purchases.observe(this, new PaywallPurchaseObserver(this, 1));
        billingViewModel.purchaseFlow.observe(this, params ->
                ((MainApp) getApplication()).getBillingClientLifecycle().launchBillingFlow(this, params));
    }
}
