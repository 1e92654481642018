/*
 * A JADSlot stands for one request: the final fields are fixed when it is built, requestId is a
 * fresh random UUID, and loadTime is taken at construction. The mutable fields hold zero or null
 * until their setters run.
 */
package com.jd.ad.sdk.dl.model;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderTemplateHelper;

import java.util.UUID;

/**
 * 广告位: one load request of an ad slot, with the render mode, template and sizes chosen for it.
 */
public class JADSlot {

    private final String slotID;
    /**
     * Each instance gets its own UUID, so two slots built for the same slot id still report
     * different request ids.
     */
    private final String requestId = UUID.randomUUID().toString();
    private final int adType;
    private final boolean fromNativeAd;
    private final float width;
    private final float height;
    /**
     * Milliseconds since the epoch at construction, and it never changes, so a slot reused for a
     * second load keeps the first time.
     */
    private final long loadTime = System.currentTimeMillis();
    /**
     * Zero until set; unlike width and height, these can change after construction.
     */
    private float adImageWidth;
    private float adImageHeight;
    private int rem;
    /**
     * 0 until set, which equals the id of CommonConstants.AdTmp.TEMPLATE_UNKNOWN.
     */
    private int templateId;
    private int sen;
    /**
     * 0 until a successful load is recorded; minus loadTime it gives the load time in
     * milliseconds, e.g. 1500 - 1000 = 500.
     */
    private long loadSucTime;
    /**
     * Null until set; the slot has only a setter for it.
     */
    private DynamicRenderTemplateHelper dynamicRenderTemplateHelper;

    /** A slot of the given ad type and view size (dp); its load time is now. */
    public JADSlot(String slotID, int adType, boolean fromNativeAd, float width, float height) {
        this.slotID = slotID;
        this.adType = adType;
        this.fromNativeAd = fromNativeAd;
        this.width = width;
        this.height = height;
    }

    public String getSlotID() {
        return slotID;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isFromNativeAd() {
        return fromNativeAd;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public float getAdImageWidth() {
        return adImageWidth;
    }

    public void setAdImageWidth(float adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public float getAdImageHeight() {
        return adImageHeight;
    }

    public void setAdImageHeight(float adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public int getRem() {
        return rem;
    }

    public void setRem(int rem) {
        this.rem = rem;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getSen() {
        return sen;
    }

    public void setSen(int sen) {
        this.sen = sen;
    }

    public long getLoadSucTime() {
        return loadSucTime;
    }

    public void setLoadSucTime(long loadSucTime) {
        this.loadSucTime = loadSucTime;
    }

    public void setDynamicRenderTemplateHelper(DynamicRenderTemplateHelper dynamicRenderTemplateHelper) {
        this.dynamicRenderTemplateHelper = dynamicRenderTemplateHelper;
    }
}
