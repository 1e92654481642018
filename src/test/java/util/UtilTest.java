/*
 * Robolectric tests for drawable, color and keyboard helpers, each building its views inside an
 * activity made for that test. They check that a selector background draws a base color, a pressed
 * shade, and grey when disabled. They check the order of entries in a state list and that wrappers
 * are unwrapped to their activity. They check when a touch should close the keyboard, that a
 * window action runs with the dialog unfocusable while system UI flags are copied across, and that
 * the soft input closes.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own set-up activity
     * and shares no views with the others.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int drawnColor(View view) {
        // Reads the color of whichever drawable the background's current state picks; the cast
        // requires that drawable to be a GradientDrawable.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void selectorBackgroundShadesPressedAndGreysDisabled() {
        Button button = new Button(activity);
        DrawableUtils.setBackgroundCompat(button, DrawableUtils.createSelector(8, Color.RED));
        assertEquals(Color.RED, drawnColor(button));
        button.setPressed(true);
        assertEquals(ColorUtils.getPressedColor(Color.RED), drawnColor(button));
        // Without this, a pressed shade equal to the base color would let the line above pass.
        assertNotEquals(Color.RED, drawnColor(button));
        button.setEnabled(false);
        // The button is still pressed here, so the disabled grey must win over the pressed shade.
        assertEquals(Color.GRAY, drawnColor(button));
    }

    @Test
    public void stateListPutsPressedFirstAndCatchAllLast() {
        StateListDrawable list = DrawableUtils.createStateList(
                DrawableUtils.createRoundRect(4, Color.BLUE), DrawableUtils.createRoundRect(4, Color.GREEN));
        assertEquals(3, list.getStateCount());
        // findStateDrawableIndex returns the first entry that matches. Enabled plus pressed hits
        // entry 0, enabled alone skips to 1, and pressed without enabled falls through to the
        // catch-all at 2.
        assertEquals(0, list.findStateDrawableIndex(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}));
        assertEquals(1, list.findStateDrawableIndex(new int[]{android.R.attr.state_enabled}));
        assertEquals(2, list.findStateDrawableIndex(new int[]{android.R.attr.state_pressed}));
    }

    @Test
    public void getActivityWalksWrappersAndRejectsOthers() {
        assertSame(activity, KeyboardUtils.getActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(KeyboardUtils.getActivity(activity.getApplicationContext()));
        assertNull(KeyboardUtils.getActivity(null));
    }

    @Test
    public void shouldHideKeyboardOnlyForTouchOutsideEditText() {
        LinearLayout root = new LinearLayout(activity);
        EditText editText = new EditText(activity);
        root.addView(editText, new LinearLayout.LayoutParams(200, 100));
        root.addView(new View(activity), new LinearLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        editText.requestFocus();
        // Runs the queued focus and layout work, so the screen locations read below are real.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // A decor taller than the visible frame reads as an open keyboard.
        decor.layout(0, 0, decor.getWidth(), 5000);
        int[] at = new int[2];
        editText.getLocationOnScreen(at);
        // The +10 offsets land inside the 200 by 100 edit text, while +150 lands in the plain view
        // laid out below it.
        MotionEvent onEdit = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0);
        MotionEvent beside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 150, 0);
        assertFalse(KeyboardUtils.shouldHideKeyboard(activity.getWindow(), onEdit));
        assertTrue(KeyboardUtils.shouldHideKeyboard(activity.getWindow(), beside));

        // A decor only 10 high no longer reads as an open keyboard, so even a touch beside the
        // edit text keeps it.
        decor.layout(0, 0, decor.getWidth(), 10);
        assertFalse(KeyboardUtils.shouldHideKeyboard(activity.getWindow(), beside));
        assertFalse(KeyboardUtils.shouldHideKeyboard(null, beside));
        assertFalse(KeyboardUtils.shouldHideKeyboard(activity.getWindow(), null));
    }

    @Test
    public void applyWindowActionCopiesSystemUiAndRestoresFocus() {
        // Marks the activity's decor so the copy into the dialog's decor can be seen.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        Window dialogWindow = new Dialog(activity).getWindow();
        boolean[] ranNotFocusable = new boolean[1];
        // The action records whether FLAG_NOT_FOCUSABLE was set while it ran; the next asserts
        // check that it ran and that the flag is gone afterwards.
        assertTrue(KeyboardUtils.applyWindowAction(activity, dialogWindow, window -> ranNotFocusable[0] =
                (window.getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0));
        assertTrue(ranNotFocusable[0]);
        assertEquals(0, dialogWindow.getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, dialogWindow.getDecorView().getSystemUiVisibility());

        // A null activity, or a null source or target window, makes these helpers return false.
        assertFalse(KeyboardUtils.applyWindowAction(null, dialogWindow, window -> { }));
        assertFalse(KeyboardUtils.copySystemUi(null, dialogWindow));
        assertFalse(KeyboardUtils.copySystemUiVisibility(activity.getWindow(), null));
    }

    @Test
    public void hideKeyboardClosesTheSoftInput() {
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        InputMethodManager im = activity.getSystemService(InputMethodManager.class);
        im.showSoftInput(editText, 0);
        KeyboardUtils.hideKeyboard(editText);
        // Robolectric's shadow tracks whether the soft input is shown, so this sees the hide take
        // effect.
        assertFalse(shadowOf(im).isSoftInputVisible());
        // A null view must be ignored without throwing.
        KeyboardUtils.hideKeyboard(null);
    }
}
