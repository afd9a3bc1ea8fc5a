/*
 * Drives one adapter through initialise, a shown interstitial and a claimed rewarded ad on a
 * Robolectric activity, printing its identity and, through the log, each ad event. Loads and shows
 * finish on the main looper, so idle() runs between steps before the next call relies on their
 * result.
 */
package com.tapdaq.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.config.TDNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** The ad-mediation SDK's part: it sets up the adapter, loads and shows both kinds of ad. */
@RunWith(RobolectricTestRunner.class)
public class KiipAdapterExample {
    @Test
    public void run() {
        // Echoes Robolectric's captured log to standard output so the events logged under the
        // "Tapdaq" tag appear in the console.
        ShadowLog.stream = System.out;
        TLog.setDebugEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TMKiipAdapter adapter = new TMKiipAdapter();
        adapter.initialise(activity, new TDNetwork("Kiip", Map.of("app_key", "demo-key", "app_secret", "demo-secret")));
        System.out.println("adapter " + adapter.getAdapterVersion() + ", SDK " + adapter.getSdkVersion() + ", ID " + adapter.getID());

        TDAdRequest interstitial = new TDAdRequest("level_complete");
        adapter.loadInterstitial(activity, interstitial);
        idle();
        adapter.showInterstitial(activity, interstitial);
        idle();
        ShadowDialog.getLatestDialog().dismiss();

        TDAdRequest rewarded = new TDAdRequest("daily_bonus");
        adapter.loadRewardedVideo(activity, rewarded);
        idle();
        adapter.showRewardedVideo(activity, rewarded);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
