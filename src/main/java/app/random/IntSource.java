/*
 * Abstract int generator with a DEFAULT from the platform implementations. Serialized keeps no
 * state and forwards each call to DEFAULT.
 */
package app.random;

import java.io.Serializable;

public abstract class IntSource {
  public static final Serialized SERIALIZABLE = new Serialized();
  public static final IntSource DEFAULT = PlatformImplementations.IMPLEMENTATIONS.defaultPlatformRandom();

  public abstract int nextInt();

  // Serializable stand-in that delegates to the default source.
  public static final class Serialized extends IntSource implements Serializable {
    @Override
    public final int nextInt() {
      return IntSource.DEFAULT.nextInt();
    }
  }
}
