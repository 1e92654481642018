package com.kwad.sdk.api.core.fragment;

import android.app.Fragment;

/** The SDK's fragment base, which its pages extend. */
public class KsFragment extends Fragment {
}
