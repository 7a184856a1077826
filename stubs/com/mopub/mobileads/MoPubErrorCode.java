// Stand-in for com.mopub.mobileads.MoPubErrorCode of the MoPub SDK (5.x): why an ad did not load.
// The stand-in ads end every load with NO_FILL.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3, "No ads found.");

    private final int intCode;
    private final String message;

    MoPubErrorCode(int intCode, String message) {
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
