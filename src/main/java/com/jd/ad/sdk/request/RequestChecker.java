package com.jd.ad.sdk.request;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 请求检查: remembers the request types and slots whose requests failed, so they are not repeated.
 */
public class RequestChecker {

    private final Set<String> errors = Collections.synchronizedSet(new HashSet<>());

    public static class Holder {
        public static final RequestChecker INSTANCE = new RequestChecker();
    }

    /** The request type of an ad type, apart for self-rendered (native) ads. */
    public int getRequestType(boolean isNative, int adType) {
        return isNative ? 100 + adType : adType;
    }

    /** Records a failed request of the type for the slot. */
    public void addRequestError(int requestType, String slotId) {
        errors.add(requestType + ":" + slotId);
    }

    public boolean hasRequestError(int requestType, String slotId) {
        return errors.contains(requestType + ":" + slotId);
    }
}
