package com.kwad.components.core.widget.kwai;

import java.util.concurrent.atomic.AtomicBoolean;

public class BasePageStateHolder implements PageStateHolder {
    /** Whether the empty and no-network states offer the Retry button. */
    public final AtomicBoolean stateFlag = new AtomicBoolean(true);
}
