/*
 * Collects a flow by handing its iterator to a subclass, following Kotlin's coroutine suspension
 * convention.
 */
package flow;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceCollector<T> {

    public abstract Object collectIterator(Iterator<? extends T> it, Continuation<? super Unit> cont);

    public abstract Object emit(T v, Continuation<? super Unit> cont);

    /**
     * The suspended marker is returned as-is so that the caller suspends; any other result from
     * collectIterator is replaced by Unit.
     */
    public final Object collect(Flow<? extends T> flow, Continuation<? super Unit> cont) {
        Iterator<? extends T> iter = flow.iterator();
        Object r = collectIterator(iter, cont);
        if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return r;
        }
        return Unit.INSTANCE;
    }
}
