/*
 * Plain enum of creative kinds; the constants carry no server value, only a name and ordinal.
 */
package com.norvabex.sspsdk.a;

/**
 * 创意类型。
 */
public enum CreativeType {
    UNKNOW,
    REWARD,
    ROLL,
    BANNER,
    SPLASH,
    INNERNATIVEREWARD
}
