// Stand-in for the ad-mediation SDK's event handler: logs each event under the tag "Tapdaq".
package com.tapdaq.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.adnetworks.TapdaqAd;
import com.tapdaq.sdk.model.waterfall.TMReward;

public class TMAdEventHandler {
    private static final String TAG = "Tapdaq";

    public void OnDidLoad(TapdaqAd ad) {
        Log.i(TAG, "OnDidLoad " + ad.getAdRequest().getAdUnitId());
    }

    public void OnDidFailToLoad(Activity activity, TapdaqAd ad, TDAdRequest adRequest, TMAdError error) {
        Log.i(TAG, "OnDidFailToLoad " + adRequest.getAdUnitId() + " " + error.getErrorCode() + " " + error.getErrorMessage());
    }

    public void OnDidDisplay(Activity activity, TapdaqAd ad) {
        Log.i(TAG, "OnDidDisplay " + ad.getAdRequest().getAdUnitId());
    }

    public void OnDidClose(Activity activity, TapdaqAd ad) {
        Log.i(TAG, "OnDidClose " + ad.getAdRequest().getAdUnitId());
    }

    public void OnRewardVerified(Context context, TapdaqAd ad, boolean valid) {
        TMReward reward = ad.getAdRequest().getReward();
        Log.i(TAG, "OnRewardVerified " + ad.getAdRequest().getAdUnitId() + " " + reward.getReward_name() + " " + reward.getReward_value() + " " + valid);
    }
}
