package com.jd.ad.sdk.dl.common;

/**
 * 公共常量
 */
public class CommonConstants {

    /** Template ids; the known ones are single bits, so the unknown template is 0. */
    public enum AdTmp {
        TEMPLATE_UNKNOWN(0);

        private final int templateId;

        AdTmp(int templateId) {
            this.templateId = templateId;
        }

        public int getTemplateId() {
            return templateId;
        }
    }
}
