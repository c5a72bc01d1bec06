/*
 * Wraps the iterator in an IteratorSequence, then in a_2 unless it already is one; a null iterator
 * fails the Kotlin null check.
 */
package c9;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public class IteratorSequences {
    public static final Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence sequence = new IteratorSequence(iterator);
        if (!(sequence instanceof a_2)) {
            return new a_2<>(sequence);
        }
        return sequence;
    }
}
