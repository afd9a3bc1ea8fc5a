/*
 * Opens a page through WebView.show from a plain player activity, builds the page activity from
 * the intent that call started, prints its title, close button text and loaded URL, then taps
 * close and destroys it.
 */
package com.zaltebex.webviewplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The engine's part: its player activity opens a page, then the user closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        WebView.show(player, "https://example.com/", "Example page", "Close", "title",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // WebView.show only starts an activity, so Robolectric records the intent and the activity
        // must be built from it here.
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(player).getNextStartedActivity()).setup();
        WebViewActivity activity = controller.get();
        TextView closeButton = (TextView) activity.findViewById(R.id.closeButton);
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.title)).getText());
        System.out.println("close button: " + closeButton.getText());
        // The cast names android.webkit.WebView because this package has its own WebView class.
        System.out.println("loaded: " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        closeButton.performClick();
        controller.destroy();
    }
}
