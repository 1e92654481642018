package com.kwad.components.core.widget.kwai;

/** The settings of a page's full-page state view. */
public interface PageStateHolder {
}
