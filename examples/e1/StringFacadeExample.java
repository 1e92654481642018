package e1;

/**
 * The e1 string facade. As in Kotlin's compiled defaults, mask bit 1 << k defaults value parameter k
 * (receiver not counted): 2 the one after the delimiter, needle or prefix, 4 the one after that.
 */
public class StringFacadeExample {

    @org.junit.Test
    public void run() throws Exception {
        String p = "dir/sub/file.txt";
        System.out.println("Q W T S: " + e_2.Q(p, '/', "-", 0, null) + " " + e_2.W(p, '/', "-", 0, null) + " "
                + e_2.T(p, '/', "-", 0, null) + " " + e_2.S(p, '.', "-") + "; X R with no \"zip\": "
                + e_2.X(p, "zip", "-", 0, null) + " " + e_2.R(p, "zip", null, 2, null));
        System.out.println("p \"SUB\" ignoring case: " + e_2.p(p, "SUB", true, 0, null) + ", defaulted: "
                + e_2.p(p, "SUB", true, 2, null) + "; y \"/\" from 4: " + e_2.y(p, "/", 4, false, 0, null)
                + ", from default: " + e_2.y(p, "/", 4, false, 2, null) + "; D \"/\": " + e_2.D(p, "/", 0, false, 6, null)
                + "; x 'F' ignoring case: " + e_2.x(p, 'F', 0, true, 0, null));
        System.out.println("m \"DIR\" ignoring case: " + e_2.m(p, "DIR", true, 0, null) + ", i \".txt\": "
                + e_2.i(p, ".txt", false, 2, null) + ", j \" \": " + e_2.j(" ") + "; f: " + e_2.f("42") + " "
                + e_2.f("4x") + "; Y [" + e_2.Y(" hi ") + "]; e: " + e_2.e("\n  one\n    two\n").replace("\n", "|"));
        StringBuilder out = new StringBuilder();
        e_2.a(out, "text ", null);
        e_2.a(out, 'c', null);
        e_2.a(out, 7, (kotlin.jvm.functions.Function1<Object, CharSequence>) n -> " <" + n + ">");
        System.out.println("a: " + out);
    }
}
