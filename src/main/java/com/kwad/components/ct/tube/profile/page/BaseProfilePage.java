/*
 * Base presenter for the profile page: on bind it casts the bind context to TubeProfileContext for
 * subclasses to use.
 */
package com.kwad.components.ct.tube.profile.page;

import com.kwad.components.ct.tube.profile.TubeProfileContext;
import com.kwad.sdk.mvp.Presenter;

public class BaseProfilePage extends Presenter {
    protected TubeProfileContext profileContext;

    @Override
    protected void onBind() {
        super.onBind();
        profileContext = (TubeProfileContext) callerContext;
    }
}
