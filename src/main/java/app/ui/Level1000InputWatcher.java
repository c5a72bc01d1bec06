/*
 * Text watcher for the 1000 field of the manual input screen. After every edit it normalises the
 * text: empty text becomes "0", values above the fragment's maxValue become the default gain label
 * from Constants, and leading zeros are stripped from values below 10. Each rewrite moves the
 * cursor to the end. It then parses the field's final text and stores it in freq1000 of the
 * primary or secondary settings, chosen by the fragment's usePrimary flag.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.audio.Constants;
import app.ui.binding.FragmentManualInputBinding;
import app.model.EqBandSettings;
import kotlin.jvm.internal.Intrinsics;

public final class Level1000InputWatcher implements TextWatcher {
    public final ManualInputFragment fragment;

    public Level1000InputWatcher(ManualInputFragment manualInputFragment) {
        this.fragment = manualInputFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The fragment's binding must be non-null throughout this method, because checkNotNull
        // throws otherwise. The watcher can therefore only fire while the fragment's views exist.
        FragmentManualInputBinding carrier = this.fragment.binding;
        Intrinsics.checkNotNull(carrier);
        if (carrier.db1000.getText().length() > 0) {
            FragmentManualInputBinding carrier2 = this.fragment.binding;
            Intrinsics.checkNotNull(carrier2);
            int parseInt = Integer.parseInt(carrier2.db1000.getText().toString());
            ManualInputFragment manualInputFragment = this.fragment;
            // A parsed value strictly greater than maxValue is discarded and the default gain
            // label is shown instead. A value equal to maxValue is kept.
            if (parseInt > manualInputFragment.maxValue) {
                FragmentManualInputBinding carrier3 = manualInputFragment.binding;
                Intrinsics.checkNotNull(carrier3);
                TextView textView = carrier3.db1000;

                Constants.DimensionUtils dimensionUtils = Constants.dimensionUtils;
                textView.setText(Constants.DEFAULT_GAIN_LABEL);
                FragmentManualInputBinding carrier4 = this.fragment.binding;
                Intrinsics.checkNotNull(carrier4);
                EditText editText = carrier4.db1000;
                FragmentManualInputBinding carrier5 = this.fragment.binding;
                Intrinsics.checkNotNull(carrier5);
                // After rewriting the text, the caret is placed after the last character so that
                // typing continues at the end.
                editText.setSelection(carrier5.db1000.getText().length());
            } else {
                FragmentManualInputBinding carrier6 = manualInputFragment.binding;
                Intrinsics.checkNotNull(carrier6);
                // Only text of two or more characters that parses below 10 is rewritten. For
                // example, "05" parses to 5 and becomes "5", and "007" becomes "7". A single "5"
                // is left untouched.
                if (carrier6.db1000.getText().toString().length() > 1) {
                    FragmentManualInputBinding carrier7 = this.fragment.binding;
                    Intrinsics.checkNotNull(carrier7);
                    if (Integer.parseInt(carrier7.db1000.getText().toString()) < 10) {
                        FragmentManualInputBinding carrier8 = this.fragment.binding;
                        Intrinsics.checkNotNull(carrier8);
                        TextView textView2 = carrier8.db1000;
                        FragmentManualInputBinding carrier9 = this.fragment.binding;
                        Intrinsics.checkNotNull(carrier9);
                        textView2.setText(String.valueOf(Integer.parseInt(carrier9.db1000.getText().toString())));
                        FragmentManualInputBinding carrier10 = this.fragment.binding;
                        Intrinsics.checkNotNull(carrier10);
                        EditText editText2 = carrier10.db1000;
                        FragmentManualInputBinding carrier11 = this.fragment.binding;
                        Intrinsics.checkNotNull(carrier11);
                        editText2.setSelection(carrier11.db1000.getText().length());
                    }
                }
            }
        } else {
            FragmentManualInputBinding carrier12 = this.fragment.binding;
            Intrinsics.checkNotNull(carrier12);
            // An empty field is never left empty. It becomes "0", which also stops the parse at
            // the end of the method from failing on empty text.
            carrier12.db1000.setText("0");
            FragmentManualInputBinding carrier13 = this.fragment.binding;
            Intrinsics.checkNotNull(carrier13);
            EditText editText3 = carrier13.db1000;
            FragmentManualInputBinding carrier14 = this.fragment.binding;
            Intrinsics.checkNotNull(carrier14);
            editText3.setSelection(carrier14.db1000.getText().length());
        }
        // The stored value is read back from the field, not taken from the earlier parse, so any
        // rewrite made above is what gets stored. usePrimary decides which settings object
        // receives it, and the other one is left unchanged.
        if (this.fragment.usePrimary) {
            EqBandSettings primarySettings = this.fragment.primarySettings;
            FragmentManualInputBinding carrier15 = this.fragment.binding;
            Intrinsics.checkNotNull(carrier15);
            primarySettings.freq1000 = Integer.parseInt(carrier15.db1000.getText().toString());
            return;
        }
        EqBandSettings secondarySettings = this.fragment.secondarySettings;
        FragmentManualInputBinding carrier16 = this.fragment.binding;
        Intrinsics.checkNotNull(carrier16);
        secondarySettings.freq1000 = Integer.parseInt(carrier16.db1000.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
