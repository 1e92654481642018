/*
 * Exercises the util helpers on views of one activity. It draws a selector background in its
 * normal, pressed and disabled states, and finds the activity behind a ContextWrapper and behind
 * the application context. It applies a window action to a dialog window while the activity hides
 * navigation. Finally it asks whether touches on and beside an EditText hide the keyboard.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The util part: a selector background, the activity behind a context, the keyboard and a window's system UI. */
@RunWith(RobolectricTestRunner.class)
public class UtilExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        // The selector has radius 12 and colour rgb(0, 120, 255); each print reads the colour of
        // the drawable that the button's current state selects.
        DrawableUtils.setBackgroundCompat(button, DrawableUtils.createSelector(12, Color.rgb(0, 120, 255)));
        System.out.printf("normal   #%08X%n", drawn(button));
        button.setPressed(true);
        System.out.printf("pressed  #%08X%n", drawn(button));
        // The button is disabled after the pressed print, so the third colour reflects the state
        // that results.
        button.setEnabled(false);
        System.out.printf("disabled #%08X%n", drawn(button));

        System.out.println("activity behind a ContextWrapper: " + KeyboardUtils.getActivity(new ContextWrapper(activity)));
        // The application context is not an activity, so this shows what getActivity returns when
        // there is none to find.
        System.out.println("activity behind the application: " + KeyboardUtils.getActivity(activity.getApplicationContext()));

        // The activity's navigation flag is set first, so the printed dialog flags show whether
        // applyWindowAction carried it over.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window dialogWindow = new Dialog(activity).getWindow();
        // The action only sets the dialog's title, and the returned boolean says whether it was
        // applied.
        boolean applied = KeyboardUtils.applyWindowAction(activity, dialogWindow, window -> window.setTitle("dialog"));
        System.out.println("applyWindowAction: " + applied + ", dialog system-UI flags: "
                + dialogWindow.getDecorView().getSystemUiVisibility());

        LinearLayout root = new LinearLayout(activity);
        EditText editText = new EditText(activity);
        root.addView(editText, new LinearLayout.LayoutParams(300, 80));
        activity.setContentView(root);
        editText.requestFocus();
        // Idles the main looper so focus and layout settle before any position is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Grows the decor's height 400 px beyond its current size.
        decor.layout(0, 0, decor.getWidth(), decor.getHeight() + 400); // the keyboard covers 400 px
        int[] at = new int[2];
        // This gives the EditText's top-left corner on screen, so a touch at +5,+5 falls inside
        // its 300 by 80 area and a touch at +5,+200 falls below it.
        editText.getLocationOnScreen(at);
        System.out.println("hide keyboard for a touch on the EditText: " + KeyboardUtils.shouldHideKeyboard(
                activity.getWindow(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0)));
        System.out.println("hide keyboard for a touch beside it: " + KeyboardUtils.shouldHideKeyboard(
                activity.getWindow(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 200, 0)));
        // hideKeyboard is called last, on the EditText that holds focus.
        KeyboardUtils.hideKeyboard(editText);
    }

    private static int drawn(View view) {
        // getCurrent returns the drawable the selector picks for the view's present state, and its
        // colour is read as a GradientDrawable's default colour.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }
}
