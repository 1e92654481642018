/*
 * A single TextView used as a list footer. showLoading shows the loading-more text, and setHasMore
 * either clears the text or shows the no-more tip given at construction.
 */
package com.kwad.components.ct.tube.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.R;

/** The tube list's footer: "loading" while the next page loads, the no-more tip after the last. */
public class TubeListFooterView extends TextView {
    private final String noMoreTip;

    public TubeListFooterView(Context context, boolean lightStyle, String noMoreTip) {
        super(context);
        this.noMoreTip = noMoreTip;
        // RecyclerView.LayoutParams, since the view is added as a row of a RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // 48 dp converted to pixels; at density 2.0 that is 96 px.
        setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        setTextColor(lightStyle ? Color.DKGRAY : Color.LTGRAY);
        setBackgroundColor(lightStyle ? Color.WHITE : Color.rgb(34, 34, 34));
    }

    public void showLoading() {
        setText(R.string.ksad_tube_loading_more);
    }

    public void setHasMore(boolean hasMore) {
        // Empty text while more pages remain, so the footer keeps only its minimum height.
        setText(hasMore ? "" : noMoreTip);
    }
}
