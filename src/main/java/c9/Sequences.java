/*
 * Copies every element of a sequence into an ArrayList in iteration order, then passes the list to
 * Kotlin's optimizeReadOnlyList, which gives the read-only result.
 */
package c9;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class Sequences extends IteratorSequences {
    public static final List toList(Sequence sequence) {
        ArrayList list = new ArrayList();
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            list.add(obj);
        }
        return CollectionsKt.optimizeReadOnlyList(list);
    }
}
