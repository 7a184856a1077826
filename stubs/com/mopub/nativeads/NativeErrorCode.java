// Stand-in for com.mopub.nativeads.NativeErrorCode of the MoPub SDK (5.x): why a native ad did not
// load. The stand-in MoPubNative ends every request with NETWORK_NO_FILL.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL(3, "No ads found.");

    private final int intCode;
    private final String message;

    NativeErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
