/*
 * Immutable holder for a tube profile result's title, fixed at construction.
 */
package com.kwad.components.ct.response.model.tube;

public final class TubeProfileResultData {
    public final String title;

    public TubeProfileResultData(String title) {
        this.title = title;
    }
}
