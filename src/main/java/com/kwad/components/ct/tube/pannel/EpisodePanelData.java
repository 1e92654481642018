package com.kwad.components.ct.tube.pannel;

import com.kwad.components.ct.response.model.CtAdTemplate;

/** The panel's state: the episode now playing. */
public class EpisodePanelData {
    public CtAdTemplate playing;
}
