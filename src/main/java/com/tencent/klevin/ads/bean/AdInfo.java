package com.tencent.klevin.ads.bean;

/** The ad as the SDK holds it: its position, the request it came from and its template. */
public class AdInfo {

    private final long posId;
    private final String requestId;
    private final String template;

    public AdInfo(long posId, String requestId, String template) {
        this.posId = posId;
        this.requestId = requestId;
        this.template = template;
    }

    public long getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTemplate() {
        return template;
    }
}
