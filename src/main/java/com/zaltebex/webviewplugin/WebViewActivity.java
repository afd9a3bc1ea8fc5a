/*
 * Displays a web page described by intent extras and reports its lifecycle to Unity as messages to
 * the "WebView" object: OnOpen on create, OnClose on destroy, and OnStore when a store or deeplink
 * URL is intercepted. onCreate chooses the layout from the "contentView" extra and fills in the
 * title and close button only for the titled layout. It then configures the WebView and loads the
 * URL. shouldOverrideUrlLoading routes custom schemes: close finishes the activity, market and
 * deeplink hand off to other activities, and any other scheme stays in the WebView.
 */
package com.zaltebex.webviewplugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class WebViewActivity extends Activity {
    @Override
    protected void onDestroy() {
        // Reads the same "url" extra as onCreate so that OnClose carries the URL that OnOpen
        // reported.
        String URL = getIntent().getExtras().getString("url");
        UnityPlayer.UnitySendMessage("WebView", "OnClose", URL);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "orientation" extra is passed through unchanged as the requested-orientation
        // constant.
        setRequestedOrientation(getIntent().getExtras().getInt("orientation"));

        // hiding title bar for full screen
        if(getIntent().getExtras().getString("contentView").equals("notitle"))
        {
            setContentView(R.layout.activity_web_view_notitle);
        }
        else
        {
            setContentView(R.layout.activity_web_view);
        }
        setTitle(getIntent().getExtras().getString("title"));

        // The title and close-button views are looked up only for the titled layout.
        if(!getIntent().getExtras().getString("contentView").equals("notitle"))
        {
            TextView titleView = findViewById(R.id.title);
            titleView.setText(getIntent().getExtras().getString("title"));

            Button closeButton = findViewById(R.id.closeButton);
            closeButton.setText(getIntent().getExtras().getString("closeButton"));
        }

        String URL = getIntent().getExtras().getString("url");
        UnityPlayer.UnitySendMessage("WebView", "OnOpen", URL);

        final android.webkit.WebView webview = findViewById(R.id.webView);
        // The loaded page gets JavaScript, DOM storage and media playback that can start without a
        // user gesture.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.setWebChromeClient(new WebChromeClient() {});

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                Uri uri = Uri.parse(url);

                // Finishing here leads to onDestroy, which sends OnClose.
                if (uri.getScheme().equals("close")) {
                    finish();
                } else if (uri.getScheme().equals("market")) {
                    // OnStore is sent before the intent is tried, so Unity is told even when the
                    // fallback path runs.
                    UnityPlayer.UnitySendMessage("WebView", "OnStore", url);

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        view.getContext().startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        // Rebuilds a web store address from the market URL's host and query, e.g.
                        // host "details" and query "id=x" give ".../details?id=x".
                        view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                        // Returning true keeps the WebView from also loading the unhandled market url.
                        return true;
                    }
                } else if (uri.getScheme().equals("deeplink")) {
                    Uri.Builder builder = uri.buildUpon();
                    builder.scheme("https");
                    Uri fixedUri = builder.build();
                    UnityPlayer.UnitySendMessage("WebView", "OnStore", fixedUri.toString());

                    Intent intent = new Intent(Intent.ACTION_VIEW, fixedUri);
                    startActivity(intent);
                    finish();
                } else {
                    // Other schemes are loaded by the WebView itself
                    return false;
                }

                // Returns true when the scheme was handled here
                return true;
            }

            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Load errors are only logged; the activity stays open and Unity is not notified.
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                Log.e("WebViewPlugin", description);
            }
        });

        webview.loadUrl(URL);
    }

    /**
     * The public signature with a single View parameter is the form Android needs for a layout
     * onClick handler; finishing triggers the OnClose message.
     */
    public void onCloseButtonClick(View view)
    {
    	finish();
    }
}
