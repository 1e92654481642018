/*
 * A full-page state overlay built in code. A centered pulsing dot and a centered error block (text
 * above a Retry button) are stacked in a FrameLayout, and both start hidden. showLoading hides the
 * error block and starts the pulse. The empty, no-content and no-network methods go through
 * showError, which cancels the pulse and shows the error block with or without Retry. Every show
 * call also makes the whole view visible, and nothing in the class hides it again. Retry clicks go
 * to the listener from setRetryClickListener.
 */
package com.kwad.components.ct.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.api.core.SceneImpl;

/** A page's full-page state: a loading animation, or an error text with a Retry button. */
public class KSPageLoadingView extends FrameLayout {
    public interface RetryClickListener {
        void onRetryClick();
    }

    public final LoadingAnimView loadingAnimView;
    public final LinearLayout errorView;
    private final TextView errorText;
    private final Button retryButton;
    private RetryClickListener retryClickListener;
    private SceneImpl scene;

    public KSPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingAnimView = new LoadingAnimView(context);
        addView(loadingAnimView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorText = new TextView(context);
        errorView.addView(errorText);
        retryButton = new Button(context);
        retryButton.setText(R.string.ksad_page_retry);
        // The listener is read at click time, so one set after construction still gets clicks.
        // With none set, clicks are dropped.
        retryButton.setOnClickListener(v -> {
            if (retryClickListener != null) {
                retryClickListener.onRetryClick();
            }
        });
        errorView.addView(retryButton);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Both children start gone, so the view shows nothing until a show method runs.
        errorView.setVisibility(GONE);
        loadingAnimView.setVisibility(GONE);
    }

    public void showLoading() {
        errorView.setVisibility(GONE);
        loadingAnimView.setVisibility(VISIBLE);
        loadingAnimView.startAnimation();
        setVisibility(VISIBLE);
    }

    public void showEmpty(boolean showRetry) {
        showError(R.string.ksad_page_empty, showRetry);
    }

    public void showNoContent() {
        // No-content always offers Retry, while the empty and no-network variants leave that to
        // the caller.
        showError(R.string.ksad_page_no_content, true);
    }

    public void showNoNetwork(boolean showRetry) {
        showError(R.string.ksad_page_no_network, showRetry);
    }

    private void showError(int text, boolean showRetry) {
        // The animator repeats forever, so it has to be cancelled here or it keeps running while
        // the dot is hidden.
        loadingAnimView.animation.animator.cancel();
        loadingAnimView.setVisibility(GONE);
        errorText.setText(text);
        retryButton.setVisibility(showRetry ? VISIBLE : GONE);
        errorView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void setRetryClickListener(RetryClickListener listener) {
        retryClickListener = listener;
    }

    public void setScene(SceneImpl scene) {
        this.scene = scene;
    }

    /** A pulsing dot. */
    public static class LoadingAnimView extends ImageView {
        public final LoadingAnimation animation;

        public LoadingAnimView(Context context) {
            super(context);
            setImageResource(R.drawable.ksad_page_loading_dot);
            // Animates the view's alpha between fully opaque and 0.2.
            animation = new LoadingAnimation(ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f));
        }

        public void startAnimation() {
            animation.animator.start();
        }
    }

    public static final class LoadingAnimation {
        public final ValueAnimator animator;

        LoadingAnimation(ValueAnimator animator) {
            this.animator = animator;
            // Each half-cycle takes 600 ms. Reversing makes alpha go from 1 to 0.2 and back, so
            // one full pulse lasts 1.2 s.
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
    }
}
