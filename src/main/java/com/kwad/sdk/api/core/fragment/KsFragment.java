/*
 * An android.app.Fragment subclass that adds nothing; the row adapters take it as their fragment.
 */
package com.kwad.sdk.api.core.fragment;

import android.app.Fragment;

public class KsFragment extends Fragment {
}
