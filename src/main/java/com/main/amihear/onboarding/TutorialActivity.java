package com.main.amihear.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickHandler;
import app.clicks.OnboardingAdapter;
import app.clicks.ViewClickListener;
import app.task.OnBoardBinding;

/**
 * The feature guide: one page per feature, some with a demo sound. Next moves one page on, close
 * stops any demo and leaves.
 */
public class TutorialActivity extends AppCompatActivity implements OnboardingAdapter.PageSelectedListener {
    public OnBoardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        OnboardingAdapter adapter = new OnboardingAdapter(this);
        adapter.setListener(this);
        binding.viewPager.setAdapter(adapter);
        binding.nextButton.setOnClickListener(new ViewClickListener(this, 1));
        binding.closeButton.setOnClickListener(new ClickHandler(this, 1));
    }

    /** The next button is hidden on the last page. */
    @Override
    public void onPageSelected(int pageNumber) {
        boolean last = pageNumber == binding.viewPager.getAdapter().getCount() - 1;
        binding.nextButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }
}
