package com.kwad.components.ct.config;

public final class ContentConfig {
    private static final ContentConfig INSTANCE = new ContentConfig();

    /** 1 is the dark list footer; any other value the light one. */
    public int footerStyle;

    public static ContentConfig getInstance() {
        return INSTANCE;
    }
}
