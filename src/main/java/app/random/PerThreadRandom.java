package app.random;

import java.util.Random;

import app.random.a_2;

public final class PerThreadRandom extends a_2 {
  public final Storage storage = new Storage();

  @Override
  public final Random b() {
    // The cast fails if storage holds anything other than a Random.
    Object value = this.storage.get();
    return (Random) value;
  }
}
