/*
 * Wraps Kotlin's StringsKt substring and search functions in static methods that take a default
 * mask, using the value Kotlin would supply for each defaulted parameter. The marker argument is
 * never read.
 */
package e1;

import kotlin.text.StringsKt;

/**
 * Substrings and searches by kotlin.text.StringsKt. Mask bit 1 << k set: value parameter k (receiver
 * not counted, k from 0) takes its default (missing value = receiver, start 0 or the last index,
 * ignoreCase false).
 */
public final class o_2 {
    public static String Q(String string, char ch, String other, int mask, Object marker) {
        // Bit 2 stands for value parameter 1, the value used when the delimiter is missing; with
        // it set, the receiver comes back: Q("a=b", '=', x, 2, null) gives "b", and Q("ab", '=',
        // x, 2, null) gives "ab".
        return StringsKt.substringAfter(string, ch, (mask & 2) != 0 ? string : other);
    }

    public static String W(String string, char ch, String other, int mask, Object marker) {
        return StringsKt.substringBefore(string, ch, (mask & 2) != 0 ? string : other);
    }

    public static String T(String string, char ch, String other, int mask, Object marker) {
        return StringsKt.substringAfterLast(string, ch, (mask & 2) != 0 ? string : other);
    }

    public static String S(String string, char ch, String other) {
        // This method takes no mask, so other is returned whenever ch is absent.
        return StringsKt.substringBeforeLast(string, ch, other);
    }

    public static String X(String string, String first, String second, int mask, Object marker) {
        return StringsKt.substringAfter(string, first, (mask & 2) != 0 ? string : second);
    }

    public static String R(String string, String first, String second, int mask, Object marker) {
        return StringsKt.substringBefore(string, first, (mask & 2) != 0 ? string : second);
    }

    public static boolean p(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker) {
        // Case is ignored only when bit 2 is clear and flag is true.
        return StringsKt.contains(sequence, other, (mask & 2) == 0 && flag);
    }

    public static int y(CharSequence sequence, String string, int start, boolean flag, int mask, Object marker) {
        // Bit 2 resets start to 0 and bit 4 turns off ignoreCase, matching value parameters 1 and
        // 2.
        return StringsKt.indexOf(sequence, string, (mask & 2) != 0 ? 0 : start, (mask & 4) == 0 && flag);
    }

    public static int D(CharSequence sequence, String string, int start, boolean flag, int mask, Object marker) {
        // A defaulted start is the last index, so the whole sequence is searched backwards: for
        // "abab" that start is 3, and searching "ab" finds 2.
        return StringsKt.lastIndexOf(sequence, string, (mask & 2) != 0 ? StringsKt.getLastIndex(sequence) : start,
                (mask & 4) == 0 && flag);
    }

    public static int x(CharSequence sequence, char ch, int start, boolean flag, int mask, Object marker) {
        return StringsKt.indexOf(sequence, ch, (mask & 2) != 0 ? 0 : start, (mask & 4) == 0 && flag);
    }

    public static CharSequence Y(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }
}
