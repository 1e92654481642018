package flow;

import java.util.concurrent.atomic.AtomicBoolean;

import functions.ReceiveChannel;

final class ChannelFlows {
    /** A flow of the channel's elements that can be collected just once. */
    static Flow consumeAsFlow(ReceiveChannel channel) {
        AtomicBoolean consumed = new AtomicBoolean();
        return () -> {
            if (consumed.getAndSet(true)) {
                throw new IllegalStateException("ReceiveChannel.consumeAsFlow can be collected just once");
            }
            return channel.iterator();
        };
    }
}
