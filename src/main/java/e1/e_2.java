/*
 * Exposes static methods that each pass every argument unchanged to a static method of the same
 * name on another class and return its result, so callers reach them all through this one class.
 * No state is kept and nothing is checked or converted here, so any behaviour on null or
 * out-of-range input comes from the delegate. The class also extends q_2.
 */
package e1;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class e_2 extends q_2 {
   public static String Q(String string, char ch, String other, int mask, Object marker) {
      return o_2.Q(string, ch, other, mask, marker);
   }

   /**
    * Any IOException thrown while appending reaches the caller, since it is declared rather than
    * caught.
    */
   public static void a(Appendable appendable, Object element, Function1 transform) throws IOException {
      f_2.a(appendable, element, transform);
   }

   public static boolean p(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker) {
      return o_2.p(sequence, other, flag, mask, marker);
   }

   public static String W(String string, char ch, String other, int mask, Object marker) {
      return o_2.W(string, ch, other, mask, marker);
   }

   public static Long f(String string) {
      return m_2.f(string);
   }

   public static int y(CharSequence sequence, String string, int start, boolean flag, int mask, Object marker) {
      return o_2.y(sequence, string, start, flag, mask, marker);
   }

   public static String T(String string, char ch, String other, int mask, Object marker) {
      return o_2.T(string, ch, other, mask, marker);
   }

   public static String X(String string, String first, String second, int mask, Object marker) {
      return o_2.X(string, first, second, mask, marker);
   }

   public static int x(CharSequence sequence, char ch, int start, boolean flag, int mask, Object marker) {
      return o_2.x(sequence, ch, start, flag, mask, marker);
   }

   /**
    * The String overloads m and i forward to n_2, while the CharSequence overload p forwards to
    * o_2.
    */
   public static boolean m(String string, String other, boolean flag, int mask, Object marker) {
      return n_2.m(string, other, flag, mask, marker);
   }

   public static String R(String string, String first, String second, int mask, Object marker) {
      return o_2.R(string, first, second, mask, marker);
   }

   public static CharSequence Y(CharSequence sequence) {
      return o_2.Y(sequence);
   }

   public static String e(String string) {
      return g_2.e(string);
   }

   /**
    * S is the only String-and-char method here without the mask and marker arguments.
    */
   public static String S(String string, char ch, String other) {
      return o_2.S(string, ch, other);
   }

   public static boolean i(String string, String other, boolean flag, int mask, Object marker) {
      return n_2.i(string, other, flag, mask, marker);
   }

   public static int D(CharSequence sequence, String string, int start, boolean flag, int mask, Object marker) {
      return o_2.D(sequence, string, start, flag, mask, marker);
   }

   public static boolean j(CharSequence sequence) {
      return n_2.j(sequence);
   }
}
