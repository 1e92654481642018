package flow;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

final class FlowBuilders {
    /** A flow over the iterator: it can be iterated once. */
    static Flow asFlow(Iterator iterator) {
        return () -> iterator;
    }

    /** The flow t, cont(t), cont(cont(t)), ... up to the first null. */
    static Flow flowOf(Object t, Function2 cont) {
        return () -> new FlowOperators.Fetcher() {
            private Object last;

            @Override
            Object fetch() {
                last = last == null ? t : cont.invoke(last, null);
                return last == null ? END : last;
            }
        };
    }
}
