/*
 * Builds flows from an iterator and from a seed with a step function, chains filter and map, and
 * reads them with toList and first. A channel made from a list is then consumed as a flow by a
 * collector that prints each value and returns Unit.
 */
package flow;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import functions.ReceiveChannel;
import kotlin.Unit;

/** The flow part: builders, map and filter, first and toList, and a collector. */
public class FlowExample {

    @org.junit.Test
    public void run() {
        Flow words = FlowKt.asFlow(List.of("apple", "kiwi", "banana", "fig").iterator());
        // The filter keeps words longer than three letters, so kiwi and fig drop out, and map then
        // appends "!", giving apple! and banana!.
        Flow longOnes = FlowKt.map(FlowKt.filter(words, (w, c) -> ((String) w).length() > 3), (w, c) -> w + "!");
        System.out.println("asFlow, filter length > 3, map w + \"!\": " + FlowKt.toList(longOnes));
        // Starting at 1, the step triples n while n is below 100 and returns null otherwise, which
        // happens at 243 after 1, 3, 9, 27 and 81.
        Flow powers = FlowKt.flowOf(1, (n, c) -> (Integer) n < 100 ? (Integer) n * 3 : null);
        System.out.println("flowOf(1, n * 3 while n < 100): " + FlowKt.toList(powers) + ", first " + FlowKt.first(powers));

        // The ReceiveChannel is a method reference to the list's iterator.
        ReceiveChannel<String> channel = List.of("ping", "pong")::iterator;
        Object result = new SequenceCollector<String>() {
            public Object collectIterator(Iterator<? extends String> it, Continuation<? super Unit> cont) {
                // Each remaining value is handed to emit, which prints it.
                it.forEachRemaining(v -> emit(v, cont));
                return null;
            }

            public Object emit(String v, Continuation<? super Unit> cont) {
                System.out.println("collected from the channel: " + v);
                return Unit.INSTANCE;
            }
        }.collect(FlowKt.consumeAsFlow(channel), null);
        // Prints whatever collect returned once the channel was consumed.
        System.out.println("collect returned " + result);
    }
}
