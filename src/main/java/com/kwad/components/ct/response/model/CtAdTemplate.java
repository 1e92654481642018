package com.kwad.components.ct.response.model;

/** A content item of a list: an episode, or (contentType 2) a loading row. */
public final class CtAdTemplate {
    public final int contentType;
    public final String title;

    public CtAdTemplate(int contentType, String title) {
        this.contentType = contentType;
        this.title = title;
    }
}
