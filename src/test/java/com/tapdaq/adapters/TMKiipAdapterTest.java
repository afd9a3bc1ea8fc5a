/*
 * Unit tests for the adapter under Robolectric, read back through the log: the stubbed event
 * handler writes each callback as a line under the "Tapdaq" tag, and events() turns those lines
 * into the list the assertions compare. Each test builds a fresh activity and adapter, initialises
 * with credentials, loads, and idles the main looper so the stubbed network answers, then shows
 * and closes or claims the dialog. Debug logging is on by default because, as
 * loadFailsWithoutRewardOrMoment shows, with it off the moment comes back with no reward.
 */
package com.tapdaq.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.config.TDNetwork;
import com.tapdaq.sdk.model.waterfall.TMReward;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.kiip.sdk.Kiip;

@RunWith(RobolectricTestRunner.class)
public class TMKiipAdapterTest {
    /**
     * Expected event lines take the form of the event name, a space, then the ad unit id, here
     * mRequest's id.
     */
    private static final String LOADED = "OnDidLoad level_up";
    private static final String DISPLAYED = "OnDidDisplay level_up";
    private static final String CLOSED = "OnDidClose level_up";

    private Activity mActivity;
    private TMKiipAdapter mAdapter;
    private TDAdRequest mRequest = new TDAdRequest("level_up");

    @Before
    public void setUp() {
        TLog.setDebugEnabled(true);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mAdapter = new TMKiipAdapter();
    }

    private void initialise(Map<String, String> credentials) {
        mAdapter.initialise(mActivity, new TDNetwork("Kiip", credentials));
    }

    private void initialise() {
        initialise(Map.of("app_key", "key", "app_secret", "secret"));
    }

    private void load(boolean rewarded, TDAdRequest request) {
        if (rewarded) {
            mAdapter.loadRewardedVideo(mActivity, request);
        } else {
            mAdapter.loadInterstitial(mActivity, request);
        }
        // The stubbed network answers a load on the main looper, so no event is logged until it
        // idles.
        idle();
    }

    private void show(boolean rewarded) {
        if (rewarded) {
            mAdapter.showRewardedVideo(mActivity, mRequest);
        } else {
            mAdapter.showInterstitial(mActivity, mRequest);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses Claim on the latest dialog, which must be an AlertDialog; this throws if no dialog
     * has been shown yet.
     */
    private static void claim() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tapdaq")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void identity() {
        assertEquals("6.91.0", mAdapter.getAdapterVersion());
        assertEquals(Kiip.VERSION, mAdapter.getSdkVersion());
        assertEquals(13, mAdapter.getID());
    }

    @Test
    public void initialiseWithCredentials() {
        initialise();

        assertTrue(mAdapter.canDisplayInterstitial(mActivity));
        assertTrue(mAdapter.canDisplayRewardedVideo(mActivity));
    }

    @Test
    public void initialiseWithoutSecretDoesNothing() {
        initialise(Map.of("app_key", "key"));

        assertFalse(mAdapter.canDisplayInterstitial(mActivity));
        assertFalse(mAdapter.canDisplayRewardedVideo(mActivity));
    }

    @Test
    public void loadInterstitial() {
        initialise();
        load(false, mRequest);

        assertEquals(List.of(LOADED), events());
    }

    @Test
    public void loadRewardedVideo() {
        initialise();
        load(true, mRequest);

        assertEquals(List.of(LOADED), events());
    }

    @Test
    public void loadFailsWithoutRewardOrMoment() {
        TLog.setDebugEnabled(false);
        initialise();
        for (boolean rewarded : new boolean[] {false, true}) {
            load(rewarded, mRequest);
            // An empty ad unit id makes the stubbed saveMoment fail, so the logged line has an
            // empty id, hence the double space in the expected text: "OnDidFailToLoad " + "" + "
            // 1000 ...".
            load(rewarded, new TDAdRequest(""));
        }

        String noReward = "OnDidFailToLoad level_up 23000 Successful moment but no reward to give.";
        String failed = "OnDidFailToLoad  1000 Failed to load ad";
        // Each of the two rounds, interstitial then rewarded, logs the no-reward failure before
        // the empty-id failure.
        assertEquals(List.of(noReward, failed, noReward, failed), events());
    }

    @Test
    public void showInterstitial() {
        initialise();
        load(false, mRequest);
        show(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle();
        // A second show after the close must log nothing and open no new dialog, which assertSame
        // checks below.
        show(false);

        assertEquals(List.of(LOADED, DISPLAYED, CLOSED), events());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void claimDuringInterstitialCreditsNoReward() {
        initialise();
        load(false, mRequest);
        show(false);
        claim();

        assertEquals(List.of(LOADED, DISPLAYED, CLOSED), events());
        // Claiming an interstitial's dialog logs no reward event and leaves the request without a
        // reward.
        assertNull(mRequest.getReward());
    }

    @Test
    public void showRewardedVideo() {
        initialise();
        load(true, mRequest);
        show(true);
        claim();

        // With no reward mapped on the request, the expected line names the reward after the ad
        // unit id and gives value 1, the quantity the stubbed Claim passes.
        assertEquals(List.of(LOADED, DISPLAYED, "OnRewardVerified level_up level_up 1 true", CLOSED), events());
    }

    @Test
    public void mappedRewardIsKept() {
        initialise();
        // A reward already set on the request wins over the default, so the line shows coins and
        // 50 instead of level_up and 1.
        mRequest.setReward(new TMReward("coins", 50));
        load(true, mRequest);
        show(true);
        claim();

        assertEquals("OnRewardVerified level_up coins 50 true", events().get(2));
    }
}
