/*
 * Maps the server's click-through strings to constants. The match is exact and case-sensitive, and
 * null matches nothing, so fromValue(null) gives UNKNOWN.
 */
package com.norvabex.sspsdk.a;

/**
 * 点击跳转类型，值为服务端的clickThroughType。
 */
public enum ClickThroughType {
    UNKNOWN("-1"),
    DEFAULT("0"),
    DIRECT_DOWNLOAD("1");

    private final String value;

    ClickThroughType(String value) {
        this.value = value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static ClickThroughType fromValue(String value) {
        for (ClickThroughType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
