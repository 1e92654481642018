/*
 * Operators over pull-based flows, which are Iterables: map and filter return lazy flows, and
 * first and toList drain a flow. Each mapped or filtered flow takes a new iterator from its source
 * whenever it is iterated. Fetcher turns one fetch method that returns the END sentinel into an
 * Iterator and keeps one look-ahead element between hasNext and next.
 */
package flow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function2;

class FlowOperators {

    public static Object first(Flow flow) {
        Iterator it = flow.iterator();
        if (!it.hasNext()) {
            // An empty flow throws instead of returning null.
            throw new NoSuchElementException("Expected at least one element");
        }
        return it.next();
    }

    public static Flow map(Flow flow, Function2 transform) {
        return () -> {
            // The source iterator is taken when the mapped flow is iterated, not when map is
            // called, so a flow that can be collected only once is consumed at that point.
            Iterator it = flow.iterator();
            return new Fetcher() {
                @Override
                Object fetch() {
                    return it.hasNext() ? transform.invoke(it.next(), null) : END;
                }
            };
        };
    }

    public static Flow filter(Flow flow, Function2 predicate) {
        return () -> {
            Iterator it = flow.iterator();
            return new Fetcher() {
                @Override
                Object fetch() {
                    while (it.hasNext()) {
                        Object v = it.next();
                        // Only a Boolean TRUE keeps an element; null or a non-Boolean result drops
                        // it.
                        if (Boolean.TRUE.equals(predicate.invoke(v, null))) {
                            return v;
                        }
                    }
                    return END;
                }
            };
        };
    }

    public static List toList(Flow flow) {
        List list = new ArrayList();
        for (Object v : flow) {
            list.add(v);
        }
        return list;
    }

    /** Fetches each element when asked; fetch() returns END after the last. */
    abstract static class Fetcher implements Iterator {
        /**
         * A private object used as the sentinel lets null pass through as a real element.
         */
        static final Object END = new Object();
        private Object next = END;
        private boolean fetched;

        abstract Object fetch();

        @Override
        public boolean hasNext() {
            // The fetched flag makes repeated hasNext calls fetch only once.
            if (!fetched) {
                next = fetch();
                fetched = true;
            }
            return next != END;
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Clearing the flag makes the next hasNext pull a new element instead of returning
            // this one again.
            fetched = false;
            return next;
        }
    }
}
