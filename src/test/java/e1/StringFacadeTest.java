/*
 * JUnit tests for e_2's static string helpers: substrings around a delimiter, searches, prefix and
 * suffix checks, blank checks, number parsing, indent trimming and appending. Most calls end with
 * an int mask and null. A set bit makes the matching parameter use its default, so the value
 * passed in its place is ignored.
 */
package e1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.Writer;

import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class StringFacadeTest {

    @Test
    public void substringsTakeTheReceiverOrTheGivenMissingValue() {
        // Q, W, T and S take the text after the first, before the first, after the last and before
        // the last '.'. X and R do the same around the last and first "::".
        assertEquals("b.c", e_2.Q("a.b.c", '.', "x", 0, null));
        assertEquals("a", e_2.W("a.b.c", '.', "x", 0, null));
        assertEquals("c", e_2.T("a.b.c", '.', "x", 0, null));
        assertEquals("a.b", e_2.S("a.b.c", '.', "x"));
        assertEquals("c", e_2.X("a::c", "::", "x", 0, null));
        assertEquals("a", e_2.R("a::c", "::", "x", 0, null));
        // When the delimiter is missing, the missing-value argument "x" is returned.
        assertEquals("x", e_2.Q("abc", '.', "x", 0, null));
        // Mask 2 defaults the missing value to the receiver itself, so "abc" comes back even
        // though null was passed.
        assertEquals("abc", e_2.Q("abc", '.', null, 2, null));
        assertEquals("x", e_2.R("abc", "::", "x", 0, null));
        assertEquals("abc", e_2.X("abc", "::", null, 2, null));
    }

    @Test
    public void searchesTakeStartAndIgnoreCaseUnlessDefaulted() {
        // Searching from index 2 while ignoring case finds "BC" at 4.
        assertEquals(4, e_2.y("abcabc", "BC", 2, true, 0, null));
        // Mask 4 defaults ignoreCase to false, so the upper-case "BC" is not found.
        assertEquals(-1, e_2.y("abcabc", "BC", 2, true, 4, null));
        // Mask 2 defaults the start index to 0, so the first "bc", at 1, is found.
        assertEquals(1, e_2.y("abcabc", "bc", 2, false, 2, null));
        // D searches backwards: from the default start it finds the last "bc" at 4, and from index
        // 3 it finds the one at 1.
        assertEquals(4, e_2.D("abcabc", "bc", 0, false, 2, null));
        assertEquals(1, e_2.D("abcabc", "bc", 3, false, 0, null));
        assertEquals(3, e_2.x("abcabc", 'A', 1, true, 0, null));
        assertTrue(e_2.p("Hello", "ELL", true, 0, null));
        // Mask 2 makes the comparison case-sensitive again, so "ELL" is no longer found.
        assertFalse(e_2.p("Hello", "ELL", true, 2, null));
    }

    @Test
    public void prefixSuffixAndBlank() {
        assertTrue(e_2.m("Hello", "HE", true, 0, null));
        assertFalse(e_2.m("Hello", "HE", true, 2, null));
        assertTrue(e_2.i("Hello", "LO", true, 0, null));
        assertFalse(e_2.i("Hello", "LO", true, 2, null));
        // Whitespace of any kind alone counts as blank.
        assertTrue(e_2.j(" \t\n"));
        assertFalse(e_2.j(" a "));
    }

    @Test
    public void numberIndentAndTrim() {
        assertEquals(Long.valueOf(-12), e_2.f("-12"));
        // Text with trailing non-digits parses to null instead of throwing.
        assertNull(e_2.f("12a"));
        // Blank first and last lines are dropped, and the shared two-space indent is removed.
        assertEquals("a\n  b", e_2.e("\n  a\n    b\n"));
        assertEquals("x y", e_2.Y(" \tx y \n").toString());
    }

    @Test
    public void appendUsesTheTransformOrTheElementsKind() throws IOException {
        StringBuilder out = new StringBuilder();
        // With a null transform, a string or char is appended as it is and other values as their
        // text, so 5 becomes "5".
        e_2.a(out, "s", null);
        e_2.a(out, 'c', null);
        e_2.a(out, 5, null);
        e_2.a(out, 5, (Function1<Object, CharSequence>) n -> "[" + n + "]");
        assertEquals("sc5[5]", out.toString());
        Writer closed = new Writer() {
            public void write(char[] b, int o, int n) throws IOException {
                throw new IOException("closed");
            }
            public void flush() {}
            public void close() {}
        };
        // An IOException from the Appendable reaches the caller unchanged.
        assertThrows(IOException.class, () -> e_2.a(closed, "s", null));
    }
}
