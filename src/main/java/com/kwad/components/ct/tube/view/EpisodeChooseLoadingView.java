/*
 * A KSPageLoadingView with nothing added, inflatable from layout XML through its two-argument
 * constructor.
 */
package com.kwad.components.ct.tube.view;

import android.content.Context;
import android.util.AttributeSet;

import com.kwad.components.ct.widget.KSPageLoadingView;

public class EpisodeChooseLoadingView extends KSPageLoadingView {
    public EpisodeChooseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
