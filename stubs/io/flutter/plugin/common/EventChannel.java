// Stand-in for the Flutter embedding's EventChannel: sets its stream handler on the messenger;
// the engine's side calls onListen with the sink that carries events to Dart.
package io.flutter.plugin.common;

public class EventChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void endOfStream();
    }
}
