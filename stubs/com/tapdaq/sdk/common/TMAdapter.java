// Stand-in for the ad-mediation SDK's adapter base class: keeps the network, state and loaded ads.
package com.tapdaq.sdk.common;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.model.config.TDNetwork;

import java.util.HashMap;
import java.util.Map;

public abstract class TMAdapter {
    public enum ADAPTER_STATUS { INITIATED }

    private TDNetwork mNetwork;
    private ADAPTER_STATUS mState;
    private final TMAdEventHandler mAdEventHandler = new TMAdEventHandler();
    private final Map<String, Object> mAds = new HashMap<String, Object>();

    public abstract String getAdapterVersion();

    public abstract int getID();

    public abstract boolean hasCredentials(Context context);

    public abstract boolean canDisplayInterstitial(Context context);

    public abstract boolean canDisplayRewardedVideo(Context context);

    public abstract void loadInterstitial(Activity activity, TDAdRequest adRequest);

    public abstract void loadRewardedVideo(Activity activity, TDAdRequest adRequest);

    public abstract void showInterstitial(Activity activity, TDAdRequest adRequest);

    public void initialise(Activity activity, TDNetwork network) {
        mNetwork = network;
    }

    public TDNetwork getNetwork() {
        return mNetwork;
    }

    public String getName() {
        return mNetwork.getName();
    }

    public String getAppKey() {
        return mNetwork.getCredentials().getCredentialsString("app_key");
    }

    public String getSdkVersion() {
        return null;
    }

    public void setState(Context context, ADAPTER_STATUS state) {
        mState = state;
    }

    public boolean isInitialised(Context context) {
        return mState == ADAPTER_STATUS.INITIATED;
    }

    public Object getStatsManager() {
        return null;
    }

    public TMAdEventHandler getAdEventHandler() {
        return mAdEventHandler;
    }

    public void storeAd(Object ad, TDAdRequest adRequest) {
        mAds.put(adRequest.getAdUnitId(), ad);
    }

    public <T> T getAd(Class<T> type, TDAdRequest adRequest) {
        return type.cast(mAds.get(adRequest.getAdUnitId()));
    }

    public void removeAd(TDAdRequest adRequest) {
        mAds.remove(adRequest.getAdUnitId());
    }

    public void showRewardedVideo(Activity activity, TDAdRequest adRequest) {
    }
}
