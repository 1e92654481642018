package e1;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class f_2 {
    /** Appends the element (through the transform if given); an IOException reaches the caller. */
    public static void a(Appendable appendable, Object element, Function1 transform) throws IOException {
        StringsKt.appendElement(appendable, element, transform);
    }
}
