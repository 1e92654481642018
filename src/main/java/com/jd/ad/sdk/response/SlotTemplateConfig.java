package com.jd.ad.sdk.response;

import java.util.List;

/**
 * A slot's config: the template ids it may show and its sen.
 */
public class SlotTemplateConfig {

    public List<Integer> templateIds;
    public int sen;
}
