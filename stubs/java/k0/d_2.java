// Stand-in for k0.d_2, the R8 name of androidx.core.view.accessibility.AccessibilityViewCommand as ui/sheet/* implements
// it: a(view) is perform(view, arguments) without the arguments.
package k0;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public interface d_2 extends AccessibilityViewCommand {
    boolean a(View view);

    @Override
    default boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return a(view);
    }
}
