/*
 * Builds rounded-rectangle backgrounds whose colour follows a view's pressed and enabled state.
 * createSelector derives the pressed colour from the normal colour. createSelectorDrawable makes
 * one rounded rectangle per colour, and createStateList wraps the two with a grey fallback for
 * every other state.
 */
package util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public final class DrawableUtils {

    public static StateListDrawable createSelector(int radius, final int color) {
        return createSelectorDrawable(radius, ColorUtils.getPressedColor(color), color);
    }

    public static StateListDrawable createSelectorDrawable(int radius,
                                                      int pressedColor, int normalColor) {
        return createStateList(createRoundRect(radius, pressedColor),
                createRoundRect(radius, normalColor));
    }

    public static GradientDrawable createRoundRect(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    public static StateListDrawable createStateList(Drawable pressedDrawable, Drawable normalDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters because StateListDrawable uses the first entry that matches. The pressed
        // entry must come before the plain enabled one, and the empty state set, added last,
        // catches everything else, such as disabled.
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        drawable.addState(new int[]{}, createRoundRect(10, Color.GRAY));
        return drawable;
    }

    /**
     * setBackground exists only from API 16, so older devices use the deprecated
     * setBackgroundDrawable.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
