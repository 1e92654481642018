package com.jd.ad.sdk.adhelper;

/**
 * 尺寸工具
 */
public class SizeUtils {

    /** The width-to-height ratio of a slot or an image. */
    public static float getRatio(float width, float height) {
        return width / height;
    }
}
