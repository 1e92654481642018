package com.jd.ad.sdk.bl.initsdk;

/**
 * The app's privacy settings: the app hands its subclass in at init.
 */
public abstract class JADPrivateController {

    public abstract boolean isCanUsePhoneState();

    public abstract String getOaid();

    public abstract String getImei();
}
