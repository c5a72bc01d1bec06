// Stand-in for the anonymous Sequence of Kotlin's Iterator.asSequence(): it returns the iterator.
package c9;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence<T> implements Sequence<T> {
    private final Iterator<T> iterator;

    public IteratorSequence(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
