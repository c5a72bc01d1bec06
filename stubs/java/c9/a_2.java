// Stand-in for c9.a_2, the R8 name of Kotlin's internal ConstrainedOnceSequence: a Sequence that can be iterated once.
package c9;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

public final class a_2<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> sequenceRef;

    public a_2(Sequence<T> sequence) {
        this.sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        Sequence<T> sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
