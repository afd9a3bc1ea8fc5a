// Stand-in for the ad-mediation SDK's error: a code and a message.
package com.tapdaq.sdk.common;

public class TMAdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public TMAdError(int code, String message) {
        mErrorCode = code;
        mErrorMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
