package com.kwad.sdk.lib.widget.kwai;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** The lowest layout position among the laid-out children, or -1 when there are none. */
    public static int findFirstVisiblePosition(RecyclerView recyclerView) {
        return findEdgePosition(recyclerView, true);
    }

    /** The highest layout position among the laid-out children, or -1 when there are none. */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        return findEdgePosition(recyclerView, false);
    }

    private static int findEdgePosition(RecyclerView recyclerView, boolean first) {
        int result = -1;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int position = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(i));
            if (position != -1 && (result == -1 || (first ? position < result : position > result))) {
                result = position;
            }
        }
        return result;
    }
}
