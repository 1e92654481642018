package com.jd.ad.sdk.bl.adload;

/**
 * An ad of the SDK; the ad object is the key of its cached response and extra.
 */
public interface IJADBase {
}
