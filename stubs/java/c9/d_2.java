// Stand-in for c9.d_2, the R8 name of the anonymous Sequence of Kotlin's Iterator.asSequence(): it returns the iterator.
package c9;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class d_2<T> implements Sequence<T> {
    private final Iterator<T> iterator;

    public d_2(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
