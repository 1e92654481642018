// Stand-in for the Flutter embedding's StandardMessageCodec: in process, arguments pass as they
// are, so the codec only names itself.
package io.flutter.plugin.common;

public class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
