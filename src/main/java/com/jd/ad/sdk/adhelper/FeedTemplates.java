package com.jd.ad.sdk.adhelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 信息流模板: the feed template ids for big images (ratio 1.2 - 1.8) and small images (2.8 - 3.2).
 */
public class FeedTemplates {

    public static final Set<Integer> bigImageTemplates =
            Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(16, 32, 64, 128)));

    public static final Set<Integer> smallImageTemplates =
            Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(256, 512, 1024, 2048)));
}
