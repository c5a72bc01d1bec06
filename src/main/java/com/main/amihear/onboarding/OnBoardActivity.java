package com.main.amihear.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        OnboardingAdapter adapter = new OnboardingAdapter(this);
        // As in the tutorial, the next button is hidden on the last page.
        adapter.setListener(page -> binding.nextButton.setVisibility(page == adapter.getCount() - 1 ? View.INVISIBLE : View.VISIBLE));
        binding.viewPager.setAdapter(adapter);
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
