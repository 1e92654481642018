/*
 * Maps the server's integer deliver type to constants: 0 is DELIVER_UNSUPPORTED and 1 is
 * DELIVER_SKIPPABLE_PRE_ROLL. fromValue scans both, so 1 gives the pre-roll constant.
 */
package com.norvabex.sspsdk.a;

/**
 * 投放类型，值为服务端的deliverType。
 */
public enum DeliverType {
    DELIVER_UNSUPPORTED(0),
    DELIVER_SKIPPABLE_PRE_ROLL(1);

    private final int value;

    DeliverType(int value) {
        this.value = value;
    }

    /**
     * Unknown values give DELIVER_UNSUPPORTED.
     */
    public static DeliverType fromValue(int value) {
        for (DeliverType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DELIVER_UNSUPPORTED;
    }
}
