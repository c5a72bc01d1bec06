/*
 * Holds the views of an input bar: a text field, send and record buttons, and a container layout.
 * Only these four child views become fields; the ConstraintLayout argument does not.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class InputBarBinding {
    public final EditText input;
    public final ImageButton sendButton;
    public final MaterialButton recordButton;
    public final LinearLayout container;
    
    public InputBarBinding(ConstraintLayout c, EditText i, ImageButton s, MaterialButton r, LinearLayout l) {
        this.input = i;
        this.sendButton = s;
        this.recordButton = r;
        this.container = l;
    }
}
