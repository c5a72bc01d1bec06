package app.ui;

import android.support.v4.media.a_2;
import android.support.v4.media.b_2;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.audio.Constants;
import app.ui.binding.FragmentManualInputBinding;
import runtime.Intrinsics;

/**
 * Keeps the 8000 Hz field holding a number no higher than owner.maxValue, then copies that value
 * into whichever settings object is active.
 */
public final class Band8kTextWatcher implements TextWatcher {
    public final ManualInputFragment owner;

    public Band8kTextWatcher(ManualInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        FragmentManualInputBinding binding = owner.binding;
        Intrinsics.c(binding);
        CharSequence text = binding.db8000.getText();
        Intrinsics.e(text, "binding!!.db8000.text");
        boolean hasText;
        // An emptied field is rewritten to "0" below, so the value read at the end is always a
        // number.
        if (text.length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }

        if (hasText) {
            binding = owner.binding;
            Intrinsics.c(binding);
            // Above the cap, the field is reset to Constants.DEFAULT_GAIN_LABEL rather than
            // clamped to the typed value.
            if (a_2.b(binding.db8000) > owner.maxValue) {
                // Value above the allowed maximum: replace it with the limit
                binding = owner.binding;
                Intrinsics.c(binding);
                binding.db8000.setText(Constants.DEFAULT_GAIN_LABEL);
                binding = owner.binding;
                Intrinsics.c(binding);
                EditText field = binding.db8000;
                binding = owner.binding;
                Intrinsics.c(binding);
                b_2.c(binding.db8000, field);
            } else {
                binding = owner.binding;
                Intrinsics.c(binding);
                // Only multi-character text can carry a leading zero. "0" and "7" skip this, which
                // is also why the setText calls here stop re-entering this watcher.
                if (binding.db8000.getText().toString().length() > 1) {
                    binding = owner.binding;
                    Intrinsics.c(binding);
                    if (a_2.b(binding.db8000) < 10) {
                        // Strips leading zeros from a single-digit value
                        binding = owner.binding;
                        Intrinsics.c(binding);
                        EditText field = binding.db8000;
                        FragmentManualInputBinding current = owner.binding;
                        Intrinsics.c(current);
                        // For example, "07" becomes "7". The new text has length 1, so the nested
                        // afterTextChanged that setText fires does not rewrite it again.
                        field.setText(String.valueOf(Integer.parseInt(current.db8000.getText().toString())));
                        binding = owner.binding;
                        Intrinsics.c(binding);
                        EditText updated = binding.db8000;
                        binding = owner.binding;
                        Intrinsics.c(binding);
                        b_2.c(binding.db8000, updated);
                    }
                }
            }
        } else {
            binding = owner.binding;
            Intrinsics.c(binding);
            binding.db8000.setText("0");
            binding = owner.binding;
            Intrinsics.c(binding);
            EditText field = binding.db8000;
            binding = owner.binding;
            Intrinsics.c(binding);
            b_2.c(binding.db8000, field);
        }

        // This runs after any rewrite above, so the stored band matches what the field now shows.
        if (owner.usePrimary) {
            binding = owner.binding;
            Intrinsics.c(binding);
            owner.primarySettings.band8000 = a_2.b(binding.db8000);
        } else {
            binding = owner.binding;
            Intrinsics.c(binding);
            owner.secondarySettings.band8000 = a_2.b(binding.db8000);
        }
    }
}
