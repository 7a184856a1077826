// Stand-in for com.ironsource.mediationsdk.logger.IronSourceError of the IronSource mediation SDK:
// an error code and message. The stand-in ends every interstitial load with
// ERROR_CODE_NO_ADS_TO_SHOW and every banner load with ERROR_BN_LOAD_NO_FILL.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
    public static final int ERROR_BN_LOAD_NO_FILL = 606;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
