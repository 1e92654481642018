/*
 * Error codes and messages for list loads; PageList reports NETWORK_ERROR, code -1, when the
 * connectivity check fails.
 */
package com.kwad.sdk.core.network;

public enum NetworkErrorType {
    NETWORK_ERROR(-1, "network error"),
    NO_CONTENT(-2, "no content");

    public final int errorCode;
    public final String errorMsg;

    NetworkErrorType(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
