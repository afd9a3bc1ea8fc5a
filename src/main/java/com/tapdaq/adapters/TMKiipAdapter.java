/*
 * Connects the Kiip SDK to the ad mediation adapter framework, serving the same Poptart content as
 * both interstitials and rewarded ads. initialise sets up the SDK on the UI thread when an app key
 * and secret are present, and registers one shared RewardListener. Both load methods request a
 * Poptart through saveMoment and store it against the ad request. Both show methods fetch the
 * stored Poptart and display it with a per-show KiipListener that reports display and close. A
 * rewarded show first primes the shared RewardListener so that the SDK's content callback can
 * report a verified reward, and dismissal or delivery clears it again.
 */
package com.tapdaq.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.adnetworks.TapdaqAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.config.TDNetwork;
import com.tapdaq.sdk.model.waterfall.TMReward;

import java.lang.reflect.Field;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

public class TMKiipAdapter extends TMAdapter {

    /**
     * Created only inside initialise's UI-thread runnable, so it stays null until that runnable
     * has run; showRewardedVideo dereferences it without a check.
     */
    private RewardListener mRewardListener;

    @Override
    public String getAdapterVersion() {
        return "6.91.0";
    }

    /**
     * Reads the SDK's static VERSION field by reflection so the reported version follows the
     * linked SDK; any failure (field absent, not a String, not accessible) is logged and the
     * superclass value is returned instead.
     */
    @Override
    public String getSdkVersion() {

        String version;
        try {
            Field field = Kiip.class.getDeclaredField("VERSION");
            version = (String) field.get(null);
        } catch (Exception e) {
            TLog.error(e);
            version = super.getSdkVersion();
        }

        return version;
    }

    @Override
    public int getID() {
        return 13;
    }

    @Override
    public void initialise(final Activity activity, TDNetwork network) {
        super.initialise(activity, network);

        // With a null activity or missing credentials nothing further happens, so
        // setState(INITIATED) is never reached.
        if(activity != null) {

            if (hasCredentials(activity)) {

                // INITIATED is set only after init and listener registration have finished inside
                // this runnable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Kiip.init(activity.getApplication(), getAppKey(), getAppSecret());
                        // Test mode follows whether debug logging is enabled.
                        Kiip.getInstance().setTestMode(TLog.isDebugEnabled());

                        mRewardListener = new RewardListener();
                        Kiip.getInstance().setOnContentListener(mRewardListener);

                        setState(activity, ADAPTER_STATUS.INITIATED);
                    }
                });
            }
        }
    }

    /**
     * Returns null when the network, its credentials or the "app_secret" entry is missing;
     * hasCredentials relies on that null.
     */
    private String getAppSecret() {
        if (getNetwork() != null && getNetwork().getCredentials() != null && getNetwork().getCredentials().getCredentialsString("app_secret") != null) {
            return getNetwork().getCredentials().getCredentialsString("app_secret");
        }
        return null;
    }

    @Override
    public boolean hasCredentials(Context context) {
        // Both values are required; either one null makes initialise skip SDK setup entirely.
        return getAppKey() != null && getAppSecret() != null;
    }

    @Override
    public boolean canDisplayInterstitial(Context context) {
        return isInitialised(context);
    }

    @Override
    public boolean canDisplayRewardedVideo(Context context) {
        return isInitialised(context);
    }

    @Override
    public void loadInterstitial(final Activity activity, final TDAdRequest adRequest) {

        // The timeout-wrapped advert is built before the request so that both callbacks report
        // against the same object.
        final TapdaqAd advert = new TapdaqAd(getStatsManager(), adRequest, getName()).withTimeout(activity, adRequest);

        // The ad unit id is used as the moment id; a finished callback with no Poptart is reported
        // as a load failure, since there is nothing to show.
        Kiip.getInstance().saveMoment(adRequest.getAdUnitId(), new Kiip.Callback() {

            @Override
            public void onFailed(Kiip kiip, Exception exception) {
                getAdEventHandler().OnDidFailToLoad(activity, advert, adRequest, new TMAdError(1000, "Failed to load ad"));
            }

            @Override
            public void onFinished(Kiip kiip, Poptart poptart) {
                if (poptart != null) {
                    // Stored against the request so the show methods can retrieve it with getAd.
                    storeAd(poptart, adRequest);
                    getAdEventHandler().OnDidLoad(advert);
                } else {
                    getAdEventHandler().OnDidFailToLoad(activity, advert, adRequest, new TMAdError(23000, "Successful moment but no reward to give."));
                }
            }
        });
    }

    @Override
    public void loadRewardedVideo(final Activity activity, final TDAdRequest adRequest) {
        // Loading is identical to interstitials; only the show path differs, by priming the reward
        // listener.
        final TapdaqAd advert = new TapdaqAd(getStatsManager(), adRequest, getName()).withTimeout(activity, adRequest);

        Kiip.getInstance().saveMoment(adRequest.getAdUnitId(), new Kiip.Callback() {

            @Override
            public void onFailed(Kiip kiip, Exception exception) {
                getAdEventHandler().OnDidFailToLoad(activity, advert, adRequest, new TMAdError(1000, "Failed to load ad"));
            }

            @Override
            public void onFinished(Kiip kiip, Poptart poptart) {
                if (poptart != null) {
                    storeAd(poptart, adRequest);
                    getAdEventHandler().OnDidLoad(advert);
                } else {
                    getAdEventHandler().OnDidFailToLoad(activity, advert, adRequest, new TMAdError(23000, "Successful moment but no reward to give."));
                }
            }
        });
    }

    @Override
    public void showInterstitial(Activity activity, TDAdRequest adRequest) {
        // Built without a timeout; if no Poptart is stored for this request, the method returns
        // without showing or reporting anything.
        TapdaqAd advert = new TapdaqAd(getStatsManager(), adRequest, getName());
        Poptart ad = getAd(Poptart.class, adRequest);
        if (ad != null) {
            // One listener handles both show and dismiss so both events report against the same
            // advert.
            KiipListener kiipListener = new KiipListener(activity, advert);
            ad.setOnShowListener(kiipListener);
            ad.setOnDismissListener(kiipListener);
            ad.show(activity);
        }
    }

    @Override
    public void showRewardedVideo(Activity activity, TDAdRequest adRequest) {
        super.showRewardedVideo(activity, adRequest);

        TapdaqAd advert = new TapdaqAd(getStatsManager(), adRequest, getName());
        Poptart ad = getAd(Poptart.class, adRequest);
        if (ad != null) {
            KiipListener kiipListener = new KiipListener(activity, advert);
            ad.setOnShowListener(kiipListener);
            ad.setOnDismissListener(kiipListener);

            // Primed before show so that onContent, which arrives while the Poptart is up, knows
            // which advert and context to credit.
            mRewardListener.setData(activity, advert);

            ad.show(activity);
        }
    }

    // Listeners
    private class RewardListener implements Kiip.OnContentListener {

        /**
         * Holds one pending rewarded show at a time; a later setData overwrites an earlier one.
         */
        private Context mContext;
        private TapdaqAd mAdvert;

        void setData(Context context, TapdaqAd advert) {
            mContext = context;
            mAdvert = advert;
        }

        void clearData() {
            mContext = null;
            mAdvert = null;
        }

        @Override
        public void onContent(String moment_id, int quantity, String transaction_id, String signature) {
            // Credits only when primed; the request's reward is replaced with the moment id and
            // quantity when it is missing, unnamed or has value 0, e.g. a reward of value 0 with
            // quantity 5 becomes TMReward(moment_id, 5).
            if (mContext != null) {
                if (mAdvert != null) {
                    TMReward reward = mAdvert.getAdRequest().getReward();
                    // If null assume unmapped point.
                    if (reward == null || reward.getReward_name() == null || reward.getReward_value() == 0) {
                        mAdvert.getAdRequest().setReward(new TMReward(moment_id, quantity));
                    }

                    getAdEventHandler().OnRewardVerified(mContext, mAdvert, true);
                }
            }
            // Cleared in every case, so a second content callback without a new setData credits
            // nothing.
            clearData();
        }
    }

    private class KiipListener implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

        private Activity mActivity;
        private TapdaqAd mAdvert;

        KiipListener(Activity activity, TapdaqAd advert) {
            mActivity = activity;
            mAdvert = advert;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            getAdEventHandler().OnDidDisplay(mActivity, mAdvert);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Removing the stored Poptart means the request must be loaded again before another
            // show.
            removeAd(mAdvert.getAdRequest());

            getAdEventHandler().OnDidClose(mActivity, mAdvert);

            mActivity = null;
            mAdvert = null;

            // Clearing here means content that arrives after dismissal is not credited.
            if (mRewardListener != null) {
                mRewardListener.clearData();
            }
        }

    }

}
