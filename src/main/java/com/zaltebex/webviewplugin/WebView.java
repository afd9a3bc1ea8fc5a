/*
 * Starts WebViewActivity in a new task, passing the URL, title, close-button label, layout choice
 * and orientation as intent extras under the keys that activity reads back.
 */
package com.zaltebex.webviewplugin;

import android.app.Activity;
import android.content.Intent;

public class WebView {
    public static void show(Activity activity, String url, String title, String closeButtonText, String contentView, int orientation) {
        Intent webIntent = new Intent(activity, WebViewActivity.class);
        webIntent.putExtra("title", title);
        webIntent.putExtra("closeButton", closeButtonText);
        webIntent.putExtra("url", url);
        webIntent.putExtra("contentView", contentView);
        webIntent.putExtra("orientation", orientation);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(webIntent);
    }
}
