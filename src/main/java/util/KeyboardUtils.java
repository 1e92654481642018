/*
 * Helpers for the soft keyboard and windows. shouldHideKeyboard decides whether a touch should
 * dismiss the keyboard. For that, the keyboard must look open, judged from the visible display
 * frame, the decor view's height and the navigation bar size. Focus must also be in an EditText,
 * and the touch must miss the visible EditTexts found by walking the decor view. applyWindowAction
 * runs a caller's action on a window while it is briefly non-focusable, then copies the activity's
 * system UI visibility onto it.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. It returns null for a
     * null context or when the chain ends without an Activity.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return getActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    private static View findTouchedEditText(ViewGroup group, MotionEvent event) {
        if (group == null) {
            return null;
        }

        // Only the first visible child under the touch point is explored. A ViewGroup child
        // returns its own search result, so later siblings are not checked even if that search
        // finds nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            View subView = group.getChildAt(i);
            if (subView == null || !subView.isShown()) {
                continue;
            }

            if (isTouchInside(subView, event)) {
                if (subView instanceof EditText) {
                    return subView;
                }
                if (subView instanceof ViewGroup) {
                    return findTouchedEditText((ViewGroup) subView, event);
                }
            }
        }

        return null;
    }

    /**
     * Estimates the navigation bar size as the gap between the real and the usable display size.
     * It uses the vertical gap first, then the horizontal gap for a side bar, and otherwise
     * returns 0.
     */
    private static int getNavigationBarHeight(Context context) {
        WindowManager windowManager;

        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        if (windowManager == null) {
            return 0;
        }

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        // Below API 17 the real metrics stay zero, so both gaps come out negative and the method
        // returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // For example, a real height of 2340 and a usable height of 2214 give 126.
        int offsetHeight = realHeight - displayHeight;
        if (offsetHeight > 0) {
            return offsetHeight;
        }

        return Math.max(realWidth - displayWidth, 0);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im == null) {
            return;
        }

        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean shouldHideKeyboard(Window window, MotionEvent event) {
        if (window == null || event == null) {
            return false;
        }

        if (!isWindowKeyboardOpen(window)) {
            return false;
        }

        View currentFocus = window.getCurrentFocus();
        if (!(currentFocus instanceof EditText)) {
            return false;
        }

        View decorView = window.getDecorView();
        if (decorView instanceof ViewGroup) {
            View touchedEditText = findTouchedEditText((ViewGroup) decorView, event);
            // Returns true only when the touch missed every visible EditText the search reached.
            return touchedEditText == null;
        }

        return false;
    }

    private static boolean isKeyboardOpen(ViewGroup view) {
        if (view == null) {
            return false;
        }

        int height = view.getHeight();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when the frame bottom is more than one navigation bar above
        // the view's height, e.g. height 2340, frame bottom 1500 and bar 126 give 714 > 0.
        return height - rect.bottom - getNavigationBarHeight(view.getContext()) > 0;
    }

    private static boolean isWindowKeyboardOpen(Window window) {
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        if (decorView instanceof ViewGroup) {
            return isKeyboardOpen((ViewGroup) decorView);
        }
        return false;
    }

    private static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    public static boolean applyWindowAction(Activity activity, Window window, WindowAction windowAction) {
        if (activity == null || window == null || windowAction == null) {
            return false;
        }

        // FLAG_NOT_FOCUSABLE is held only while the action runs and the system UI flags are
        // copied, then cleared, so the window ends focusable whatever the action did with that
        // flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        windowAction.apply(window);
        copySystemUi(activity, window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return true;
    }

    public static boolean copySystemUi(Activity activity, Window window) {
        if (activity == null) {
            return false;
        }
        return copySystemUiVisibility(activity.getWindow(), window);
    }

    /**
     * Returns false without copying when either window is null; otherwise the destination's decor
     * view takes the source's visibility flags.
     */
    public static boolean copySystemUiVisibility(Window src, Window dest) {
        if (src == null || dest == null) {
            return false;
        }

        dest.getDecorView().setSystemUiVisibility(src.getDecorView().getSystemUiVisibility());
        return true;
    }


    /**
     * Caller-supplied change that applyWindowAction applies to a window.
     */
    public interface WindowAction {
        void apply(Window window);
    }
}
