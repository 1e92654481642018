package util;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * The pressed shade of a colour: each of red, green and blue darkened by a fifth, alpha kept.
     */
    public static int getPressedColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5,
                Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }
}
