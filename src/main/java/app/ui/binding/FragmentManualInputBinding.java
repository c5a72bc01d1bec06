/*
 * Bundles the views of the manual audiogram screen: six EditTexts named by frequency, the ear-side
 * toggle, and the save and default buttons. Nothing is looked up here. The caller finds each view
 * and passes it in, so the fields are exactly what the constructor received, nulls included.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dortalin.kamel.multitogglebutton.MultiToggleButton;

/**
 * View binding of fragment_manual_input (typing in an audiogram).
 */
public final class FragmentManualInputBinding {
    public final RelativeLayout root;
    public final EditText db1000;
    public final EditText db125;
    public final EditText db2000;
    public final EditText db4000;
    public final EditText db500;
    public final EditText db8000;
    public final Button defaultManualSetting;
    public final MultiToggleButton earSide;
    public final Button saveManualSetting;

    /**
     * Arguments come in alphabetical field order, so db1000 comes before db125 and db500 comes
     * after db4000. Swapping two EditText arguments still compiles but binds the wrong frequency.
     */
    public FragmentManualInputBinding(RelativeLayout root, EditText db1000, EditText db125, EditText db2000,
                                      EditText db4000, EditText db500, EditText db8000, Button defaultManualSetting,
                                      MultiToggleButton earSide, Button saveManualSetting) {
        this.root = root;
        this.db1000 = db1000;
        this.db125 = db125;
        this.db2000 = db2000;
        this.db4000 = db4000;
        this.db500 = db500;
        this.db8000 = db8000;
        this.defaultManualSetting = defaultManualSetting;
        this.earSide = earSide;
        this.saveManualSetting = saveManualSetting;
    }
}
