// Stand-in for the ad-mediation SDK's reward: a name and a value.
package com.tapdaq.sdk.model.waterfall;

public class TMReward {
    private final String mRewardName;
    private final int mRewardValue;

    public TMReward(String name, int value) {
        mRewardName = name;
        mRewardValue = value;
    }

    public String getReward_name() {
        return mRewardName;
    }

    public int getReward_value() {
        return mRewardValue;
    }
}
