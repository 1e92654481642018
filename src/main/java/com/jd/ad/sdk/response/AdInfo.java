package com.jd.ad.sdk.response;

/**
 * One ad of a response.
 */
public class AdInfo {

    public double price;
}
