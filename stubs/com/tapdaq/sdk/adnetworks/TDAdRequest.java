// Stand-in for the ad-mediation SDK's ad request: an ad unit id and its reward.
package com.tapdaq.sdk.adnetworks;

import com.tapdaq.sdk.model.waterfall.TMReward;

public class TDAdRequest {
    private final String mAdUnitId;
    private TMReward mReward;

    public TDAdRequest(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public TMReward getReward() {
        return mReward;
    }

    public void setReward(TMReward reward) {
        mReward = reward;
    }
}
