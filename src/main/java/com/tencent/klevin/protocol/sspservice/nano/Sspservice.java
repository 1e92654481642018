package com.tencent.klevin.protocol.sspservice.nano;

/** Messages of the ad protocol. */
public final class Sspservice {

    /** An ad position: which one, and how many ads it asks for. */
    public static final class Position {
        public long posId;
        public int adCount;
    }
}
