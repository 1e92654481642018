/*
 * JUnit tests for the flow builders and operators in FlowKt and for SequenceCollector.collect, run
 * without a coroutine. The lambdas take (value, continuation) and ignore the continuation, and
 * collect is given null. Collector records every emitted value and sets what collectIterator
 * returns.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.coroutines.Continuation;
import functions.ReceiveChannel;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import org.junit.Test;

public class FlowTest {

    /**
     * emit stores each value in got, and collectIterator returns result, so a test chooses what
     * collect receives back from it.
     */
    private static final class Collector extends SequenceCollector<Object> {
        final List<Object> got = new ArrayList<>();
        Object result;

        @Override
        public Object collectIterator(Iterator<?> it, Continuation<? super Unit> cont) {
            it.forEachRemaining(v -> emit(v, cont));
            return result;
        }

        @Override
        public Object emit(Object v, Continuation<? super Unit> cont) {
            return got.add(v);
        }
    }

    @Test
    public void buildersGiveTheirElements() {
        assertEquals(List.of(1, 2), FlowKt.toList(FlowKt.asFlow(List.of(1, 2).iterator())));
        // Each value comes from the previous one until the lambda returns null: 1, 2, 4, 8, then
        // null after 8.
        assertEquals(List.of(1, 2, 4, 8), FlowKt.toList(FlowKt.flowOf(1, (n, c) -> (Integer) n < 8 ? (Integer) n * 2 : null)));
        // A method reference to List.iterator serves as the channel.
        ReceiveChannel<String> channel = List.of("a", "b")::iterator;
        assertEquals(List.of("a", "b"), FlowKt.toList(FlowKt.consumeAsFlow(channel)));
    }

    @Test
    public void mapAndFilterChainLazily() {
        List<Object> seen = new ArrayList<>();
        // The source counts up from 1 without end, so this only terminates because first() stops
        // pulling after the first match.
        Flow flow = FlowKt.map(FlowKt.filter(FlowKt.flowOf(1, (n, c) -> (Integer) n + 1),
                (n, c) -> seen.add(n) && (Integer) n % 2 == 0), (n, c) -> "#" + n);
        assertEquals("#2", FlowKt.first(flow));
        // The filter saw only 1 and 2, so the elements are pulled one at a time, not all at once.
        assertEquals(List.of(1, 2), seen);
    }

    @Test
    public void firstOfAnEmptyFlowThrows() {
        assertThrows(NoSuchElementException.class, () -> FlowKt.first(FlowKt.asFlow(List.of().iterator())));
        // An empty source, whether an empty iterator or EmptyIterable through filter, makes
        // first() throw NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> FlowKt.first(FlowKt.filter(EmptyIterable.INSTANCE, (n, c) -> true)));
    }

    @Test
    public void consumeAsFlowCollectsJustOnce() {
        ReceiveChannel<String> channel = List.of("a")::iterator;
        Flow flow = FlowKt.consumeAsFlow(channel);
        assertEquals("a", FlowKt.first(flow));
        // A second collection of the same consumed channel flow throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> FlowKt.toList(flow));
    }

    @Test
    public void collectEmitsEachElementAndHandsUpTheSuspendedMarker() {
        Collector collector = new Collector();
        // While result is still null, collect is expected to return Unit.INSTANCE after emitting
        // each element.
        assertSame(Unit.INSTANCE, collector.collect(FlowKt.asFlow(List.of(1, 2).iterator()), null));
        assertEquals(List.of(1, 2), collector.got);
        collector.result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // When collectIterator returns the suspended marker, collect passes that marker up
        // unchanged.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), collector.collect(EmptyIterable.INSTANCE, null));
    }
}
