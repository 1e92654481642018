package com.tencent.klevin.ads.b;

/** Ad types: from a template's name to its type, and from a type to the name reports use. */
public class c_2 {

    private static final String[] TYPES = {"unknown", "splash", "interstitial", "reward", "native", "banner"};

    /** The type of the first name the template holds, else 0 (unknown). */
    public static int a(String template) {
        for (int i = 1; template != null && i < TYPES.length; i++) {
            if (template.toLowerCase().contains(TYPES[i])) {
                return i;
            }
        }
        return 0;
    }

    public static String a(int type) {
        return type > 0 && type < TYPES.length ? TYPES[type] : TYPES[0];
    }
}
