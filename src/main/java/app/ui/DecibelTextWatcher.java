/*
 * Keeps the 125 Hz gain field of ManualInputFragment in range after every edit and copies its
 * number into one of two EqBandSettings. Empty text becomes "0", a value above fragment.maxValue
 * is replaced by Constants.DEFAULT_GAIN_LABEL, and a multi-digit value below 10 is rewritten
 * without its leading zeros. After each rewrite the cursor is moved to the end of the text. The
 * resulting number goes to primarySettings.freq125 when usePrimary is set, otherwise to
 * secondarySettings.freq125.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.audio.Constants;
import app.model.EqBandSettings;
import app.ui.binding.FragmentManualInputBinding;

public final class DecibelTextWatcher implements TextWatcher {

    public final ManualInputFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public DecibelTextWatcher(ManualInputFragment manualInputFragment) {
        this.fragment = manualInputFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        FragmentManualInputBinding binding2 = this.fragment.binding;
        if (binding2.db125.getText().length() > 0) {
            FragmentManualInputBinding binding3 = this.fragment.binding;
            // values above the maximum are replaced, leading zeros are dropped
            if (Integer.parseInt(binding3.db125.getText().toString()) > this.fragment.maxValue) {
                FragmentManualInputBinding binding4 = this.fragment.binding;
                TextView textView = binding4.db125;
                app.audio.Constants.DimensionUtils dimensionUtils = Constants.dimensionUtils;
                // The label must itself parse as an int, because the field is parsed again at the
                // end of this method.
                textView.setText(Constants.DEFAULT_GAIN_LABEL);
                FragmentManualInputBinding binding5 = this.fragment.binding;
                EditText editText125 = binding5.db125;
                FragmentManualInputBinding binding6 = this.fragment.binding;
                // Setting the selection to the text length puts the cursor after the last
                // character, so typing continues at the end.
                editText125.setSelection(binding6.db125.getText().length());
            } else {
                FragmentManualInputBinding binding7 = this.fragment.binding;
                // Example: "07" has length 2 and parses to 7, so it becomes "7"; "00" becomes "0";
                // a single "0" or "15" stays as typed.
                if (binding7.db125.getText().toString().length() > 1) {
                    FragmentManualInputBinding binding8 = this.fragment.binding;
                    if (Integer.parseInt(binding8.db125.getText().toString()) < 10) {
                        FragmentManualInputBinding binding9 = this.fragment.binding;
                        TextView textView2 = binding9.db125;
                        FragmentManualInputBinding binding10 = this.fragment.binding;
                        textView2.setText(String.valueOf(Integer.parseInt(binding10.db125.getText().toString())));
                        FragmentManualInputBinding binding11 = this.fragment.binding;
                        EditText editText1252 = binding11.db125;
                        FragmentManualInputBinding binding12 = this.fragment.binding;
                        editText1252.setSelection(binding12.db125.getText().length());
                    }
                }
            }
        } else {
            FragmentManualInputBinding binding13 = this.fragment.binding;
            // An emptied field gets "0" so the parse at the end has a number to read.
            binding13.db125.setText("0");
            EditText editText2 = binding13.db125;
            FragmentManualInputBinding binding14 = this.fragment.binding;
            editText2.setSelection(binding14.db125.getText().length());
        }
        // Exactly one of the two settings objects receives the value, chosen by usePrimary at the
        // time of this edit.
        if (this.fragment.usePrimary) {
            EqBandSettings eqBandSettings = this.fragment.primarySettings;
            FragmentManualInputBinding binding15 = this.fragment.binding;
            eqBandSettings.freq125 = Integer.parseInt(binding15.db125.getText().toString());
            return;
        }
        EqBandSettings eqBandSettings2 = this.fragment.secondarySettings;
        FragmentManualInputBinding binding16 = this.fragment.binding;
        eqBandSettings2.freq125 = Integer.parseInt(binding16.db125.getText().toString());
    }
}
