/*
 * Single static entry point for the flow helpers. Each method passes its arguments unchanged to
 * ChannelFlows, FlowBuilders or FlowOperators, so the behaviour is defined there.
 */
package flow;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;
import functions.ReceiveChannel;

/**
 * Because it extends FlowOperators, that class's other static methods can also be reached through
 * FlowKt.
 */
public final class FlowKt extends FlowOperators {

    // from flows
    public static Flow consumeAsFlow(ReceiveChannel receiver) {
        return ChannelFlows.consumeAsFlow(receiver);
    }

    // from builders
    public static Flow asFlow(Iterator iterator) {
        return FlowBuilders.asFlow(iterator);
    }

    public static Flow flowOf(Object t, Function2 cont) {
        return FlowBuilders.flowOf(t, cont);
    }

    //from operator

    public static Object first(Flow flow) {
        // The call is qualified with FlowOperators because an unqualified first(flow) would
        // resolve to this hiding method and recurse forever.
        return FlowOperators.first(flow);
    }

    public static Flow map(Flow flow, Function2 transform) {
        return FlowOperators.map(flow, transform);
    }

    public static Flow filter(Flow flow, Function2 predicate) {
        return FlowOperators.filter(flow, predicate);
    }

    public static List toList(Flow flow) {
        return FlowOperators.toList(flow);
    }

}
