/*
 * Tests for the page-viewer activity under Robolectric: open() starts it through WebView.show from
 * a player activity and builds it from the recorded intent, click() feeds a URL to its
 * WebViewClient, and engineMessages() reads back what was sent to the engine, logged by the
 * stubbed player under the "Unity" tag. The tests cover both layouts, the close button and close
 * link, store links with and without a store app, deep links and ordinary links.
 */
package com.zaltebex.webviewplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebSettings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private static final String URL = "https://example.com/page";

    /**
     * contentView picks the layout: "title" gives a title row with a close button, and "notitle"
     * gives neither, as the tests below check.
     */
    private ActivityController<WebViewActivity> open(String contentView) {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        WebView.show(player, URL, "News", "Done", contentView, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(player).getNextStartedActivity()).setup();
    }

    private static android.webkit.WebView webView(Activity activity) {
        return (android.webkit.WebView) activity.findViewById(R.id.webView);
    }

    private static boolean click(Activity activity, String url) {
        // True means the activity handled the link itself; false leaves the web view to load it.
        return shadowOf(webView(activity)).getWebViewClient().shouldOverrideUrlLoading(webView(activity), url);
    }

    private static List<String> engineMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void opensPageWithTitleRow() {
        WebViewActivity activity = open("title").get();

        assertEquals("News", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Done", ((TextView) activity.findViewById(R.id.closeButton)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        WebSettings settings = webView(activity).getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getLoadsImagesAutomatically());
        assertEquals(URL, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(List.of("WebView.OnOpen(" + URL + ")"), engineMessages());
    }

    @Test
    public void opensPageWithoutTitleRow() {
        WebViewActivity activity = open("notitle").get();

        assertNull(activity.findViewById(R.id.title));
        assertNull(activity.findViewById(R.id.closeButton));
        assertEquals(URL, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void closeButtonOrLinkFinishes() {
        ActivityController<WebViewActivity> controller = open("title");
        controller.get().findViewById(R.id.closeButton).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Index 1, since the OnOpen message logged at start is index 0; the close message appears
        // only after destroy.
        assertEquals("WebView.OnClose(" + URL + ")", engineMessages().get(1));

        WebViewActivity activity = open("title").get();
        assertTrue(click(activity, "close://"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks that a handled link became an ACTION_VIEW intent for url, finished the activity and
     * sent an OnStore message after OnOpen.
     */
    private static void assertOpened(WebViewActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertTrue(activity.isFinishing());
        assertEquals("WebView.OnStore(" + url + ")", engineMessages().get(1));
    }

    @Test
    public void storeLinkOpensStoreAndFinishes() {
        WebViewActivity activity = open("title").get();

        assertTrue(click(activity, "market://details?id=com.example.game"));
        assertOpened(activity, "market://details?id=com.example.game");
    }

    @Test
    public void storeLinkWithoutStoreAppLoadsWebStore() {
        WebViewActivity activity = open("title").get();
        // With activity checking on, Robolectric throws when no activity resolves the intent,
        // which models a device with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertTrue(click(activity, "market://details?id=com.example.game"));
        assertEquals("http://play.google.com/store/apps/details?id=com.example.game",
                shadowOf(webView(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deepLinkReopensAsHttps() {
        WebViewActivity activity = open("title").get();

        assertTrue(click(activity, "deeplink://example.com/offer?id=7"));
        assertOpened(activity, "https://example.com/offer?id=7");
    }

    @Test
    public void otherLinksStayInWebView() {
        WebViewActivity activity = open("title").get();

        // An ordinary http link is left to the web view: no intent is started and the activity
        // does not finish.
        assertFalse(click(activity, "http://example.com/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
