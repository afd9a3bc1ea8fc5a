// Stand-in for the ad-mediation SDK's ad record: the request it answers; no statistics, no timer.
package com.tapdaq.sdk.adnetworks;

import android.app.Activity;

public class TapdaqAd {
    private final TDAdRequest mAdRequest;

    public TapdaqAd(Object statsManager, TDAdRequest adRequest, String networkName) {
        mAdRequest = adRequest;
    }

    public TapdaqAd withTimeout(Activity activity, TDAdRequest adRequest) {
        return this;
    }

    public TDAdRequest getAdRequest() {
        return mAdRequest;
    }
}
