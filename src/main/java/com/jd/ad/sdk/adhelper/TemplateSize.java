package com.jd.ad.sdk.adhelper;

/**
 * 模板尺寸: the template width and height for each size code that AdLoadHelper picks by ratio band.
 */
public class TemplateSize {

    // {code, width, height}. Code 1 is the illegal size; every other size's ratio lies in its band.
    private static final int[][] SIZES = {
            {1, 0, 0},
            {2, 600, 900},    // interstitial, 0.61 - 0.75
            {3, 600, 400},    // interstitial, 1.32 - 1.64
            {5, 1080, 1620},  // splash, 0.61 and above
            {6, 1080, 1920},  // splash, below 0.61
            {7, 640, 100},    // banner, 5.63 - 7.17
            {8, 640, 160},    // banner, 3.52 - 4.48
            {9, 600, 260},    // banner, 2.15 - 2.57
            {10, 600, 300},   // banner, 1.76 - 2.15
            {11, 1280, 720},  // feed big image, 1.2 - 1.8 (native 1.64 - 1.92)
            {12, 690, 230},   // feed small image, 2.8 - 3.2
    };

    public static int getWidth(int code) {
        return find(code)[1];
    }

    public static int getHeight(int code) {
        return find(code)[2];
    }

    private static int[] find(int code) {
        for (int[] size : SIZES) {
            if (size[0] == code) {
                return size;
            }
        }
        return SIZES[0];
    }
}
