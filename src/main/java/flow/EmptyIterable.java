/*
 * Singleton flow with no elements; its iterator is Kotlin's shared empty iterator, so iterating
 * yields nothing.
 */
package flow;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

final class EmptyIterable implements Flow {
    private EmptyIterable() {}

    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
