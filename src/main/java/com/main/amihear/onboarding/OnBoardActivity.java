package com.main.amihear.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.ui.activities.PreConditionActivity;

import app.clicks.ActionClickListener;
import app.clicks.OnboardingAdapter;
import app.clicks.ViewClickListener;
import app.task.OnBoardBinding;

/**
 * First-run walk through the features. Next moves one page on; continue leaves for the
 * preconditions screen.
 */
public class OnBoardActivity extends AppCompatActivity {
    public OnBoardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.viewPager.setAdapter(new OnboardingAdapter(this));
        binding.nextButton.setOnClickListener(new ActionClickListener(binding, 0));
        binding.closeButton.setOnClickListener(new ViewClickListener(this, 0));
    }

    public void continueOnBoarding() {
        startActivity(new Intent(this, PreConditionActivity.class));
        finish();
    }

    public void openNextScreen() {
        continueOnBoarding();
    }
}
