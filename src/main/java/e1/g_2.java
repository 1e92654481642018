package e1;

import kotlin.text.StringsKt;

public final class g_2 {
    /** The string without its common indent and its blank first and last lines. */
    public static String e(String string) {
        return StringsKt.trimIndent(string);
    }
}
