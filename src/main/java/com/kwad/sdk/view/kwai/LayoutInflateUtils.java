/*
 * Inflates with the parent's context. Passing the parent with attach false still applies the
 * parent's layout params to the inflated root.
 */
package com.kwad.sdk.view.kwai;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutInflateUtils {
    private LayoutInflateUtils() {
    }

    public static View inflate(ViewGroup parent, int layout, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, attach);
    }
}
