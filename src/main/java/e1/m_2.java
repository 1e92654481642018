package e1;

import kotlin.text.StringsKt;

public final class m_2 {
    /** The string as a Long, or null when it is no number. */
    public static Long f(String string) {
        return StringsKt.toLongOrNull(string);
    }
}
