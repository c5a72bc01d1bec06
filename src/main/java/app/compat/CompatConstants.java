/*
 * Holds a zero constant and a one-method completion callback interface.
 */
package app.compat;

import androidx.core.content.ContextCompat;

public final class CompatConstants extends ContextCompat {
  public static final int NONE = 0;

  public interface Callback {
    void onComplete();
  }
}
