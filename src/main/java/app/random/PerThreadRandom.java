/*
 * Takes its Random from the Storage field, casting it on every getImpl call.
 */
package app.random;

import java.util.Random;

public final class PerThreadRandom extends AbstractPlatformRandom {
  public final Storage storage = new Storage();

  @Override
  public final Random getImpl() {
    Object value = this.storage.get();
    return (Random) value;
  }
}
