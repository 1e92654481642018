// Stand-in for the Fusion ad SDK's shown ad: nothing is fetched; a solid placeholder with a
// "Close" button stands where the ad would be.
package com.leyou.fusionsdk.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class PlaceholderAd {

    private final AdListener listener;
    private final int color;
    private View view;

    public PlaceholderAd(AdListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    /** Shows the placeholder over the activity's content. */
    public void show(Activity activity) {
        show((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** Puts the placeholder into parent and reports onAdShow; a tap on it reports onAdClicked. */
    public void show(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setBackgroundColor(color);
        frame.setOnClickListener(v -> listener.onAdClicked());
        Button close = new Button(parent.getContext());
        close.setText("Close");
        close.setOnClickListener(v -> close());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        parent.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view = frame;
        listener.onAdShow();
    }

    /** The Close button: removes the placeholder and reports onAdClosed. */
    protected void close() {
        ((ViewGroup) view.getParent()).removeView(view);
        listener.onAdClosed();
    }
}
