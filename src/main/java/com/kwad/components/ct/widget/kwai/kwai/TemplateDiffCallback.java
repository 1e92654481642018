/*
 * DiffUtil callback that identifies a CtAdTemplate by its contentType and title together. Matching
 * items always count as unchanged, so changes to any other field produce no change event.
 */
package com.kwad.components.ct.widget.kwai.kwai;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.kwad.components.ct.response.model.CtAdTemplate;

import java.util.Objects;

public class TemplateDiffCallback extends DiffUtil.ItemCallback<CtAdTemplate> {
    @Override
    public boolean areItemsTheSame(@NonNull CtAdTemplate a, @NonNull CtAdTemplate b) {
        return a.contentType == b.contentType && Objects.equals(a.title, b.title);
    }

    @Override
    public boolean areContentsTheSame(@NonNull CtAdTemplate a, @NonNull CtAdTemplate b) {
        return areItemsTheSame(a, b);
    }
}
