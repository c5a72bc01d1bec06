package app.compat;

import a0.a_2;

public final class CompatConstants extends a_2 {
  public static final int NONE = 0;

  /**
   * Single callback method that takes no arguments and returns nothing.
   */
  public interface Callback {
    void onComplete();
  }
}
