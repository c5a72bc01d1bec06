// Stand-in for Kotlin's PlatformImplementations as app/random/IntSource calls it: the static instance
// IMPLEMENTATIONS, whose defaultPlatformRandom() is here the copied per-thread random (the real one returns a
// kotlin.random.Random, not the copied IntSource).
package app.random;

public class PlatformImplementations {
    public static final PlatformImplementations IMPLEMENTATIONS = new PlatformImplementations();

    public IntSource defaultPlatformRandom() {
        return new PerThreadRandom();
    }
}
