/*
 * Checks and stores the value typed into the manual-input fragment's db8000 field after each edit.
 * afterTextChanged first normalises the text: an empty field becomes "0", a value above the limit
 * becomes Constants.DEFAULT_GAIN_LABEL, and a padded single digit loses its leading zeros. It then
 * parses the text into freq8000 of whichever EqBandSettings the owner's usePrimary flag selects.
 * Every access goes through owner.binding, so the watcher works only while the fragment's view
 * exists.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.audio.Constants;
import app.ui.binding.FragmentManualInputBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a reference to the fragment so each callback can reach its binding, maxValue, usePrimary
 * flag and both settings objects.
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
        // Each setText below fires this watcher again before the outer call resumes. The nested
        // call sees text that is already normalised and goes straight to the store step, and the
        // outer call then stores the same value a second time.
        FragmentManualInputBinding binding = owner.binding;
        Intrinsics.checkNotNull(binding);
        CharSequence text = binding.db8000.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding!!.db8000.text");
        boolean hasText;
        // An empty field cannot be parsed, so it is handled separately from any numeric check.
        if (text.length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }

        if (hasText) {
            binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            // Any parsed value above owner.maxValue, which is set from Constants.DEFAULT_GAIN_DB,
            // is treated as out of range.
            if (Integer.parseInt(binding.db8000.getText().toString()) > owner.maxValue) {
                // Value above the allowed maximum: replace it with the limit
                binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                binding.db8000.setText(Constants.DEFAULT_GAIN_LABEL);
                binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                EditText field = binding.db8000;
                binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                // Places the cursor after the replaced text so that further typing appends to it.
                field.setSelection(binding.db8000.getText().length());
            } else {
                binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                // Only text of two or more characters can carry a leading zero. For example "07"
                // parses to 7, which is below 10, and is rewritten as "7", while "0" and "12" are
                // left as typed.
                if (binding.db8000.getText().toString().length() > 1) {
                    binding = owner.binding;
                    Intrinsics.checkNotNull(binding);
                    if (Integer.parseInt(binding.db8000.getText().toString()) < 10) {
                        // Strips leading zeros from a single-digit value
                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        EditText field = binding.db8000;
                        FragmentManualInputBinding current = owner.binding;
                        Intrinsics.checkNotNull(current);
                        field.setText(String.valueOf(Integer.parseInt(current.db8000.getText().toString())));
                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        EditText updated = binding.db8000;
                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        updated.setSelection(binding.db8000.getText().length());
                    }
                }
            }
        } else {
            binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            // An emptied field is refilled with "0", so the store step below always has a number
            // to parse.
            binding.db8000.setText("0");
            binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            EditText field = binding.db8000;
            binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            field.setSelection(binding.db8000.getText().length());
        }

        // The stored value is read back from the field after any rewrite, so it reflects the
        // normalised text and not the raw keystroke.
        if (owner.usePrimary) {
            binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            owner.primarySettings.freq8000 = Integer.parseInt(binding.db8000.getText().toString());
        } else {
            binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            owner.secondarySettings.freq8000 = Integer.parseInt(binding.db8000.getText().toString());
        }
    }
}
