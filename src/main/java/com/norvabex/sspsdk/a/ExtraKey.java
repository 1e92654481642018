/*
 * Holds one constant, KEY_CLICK_AREA, which carries only its name and ordinal.
 */
package com.norvabex.sspsdk.a;

/**
 * 订单额外数据的key。
 */
public enum ExtraKey {
    KEY_CLICK_AREA
}
