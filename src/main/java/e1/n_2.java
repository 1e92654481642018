package e1;

import kotlin.text.StringsKt;

/** By kotlin.text.StringsKt; mask bit 2 (value parameter 1, receiver not counted) set: ignoreCase false. */
public final class n_2 {
    public static boolean m(String string, String other, boolean flag, int mask, Object marker) {
        return StringsKt.startsWith(string, other, (mask & 2) == 0 && flag);
    }

    public static boolean i(String string, String other, boolean flag, int mask, Object marker) {
        return StringsKt.endsWith(string, other, (mask & 2) == 0 && flag);
    }

    public static boolean j(CharSequence sequence) {
        return StringsKt.isBlank(sequence);
    }
}
