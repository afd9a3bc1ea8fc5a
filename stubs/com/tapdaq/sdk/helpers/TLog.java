// Stand-in for the ad-mediation SDK's logger: the app's debug switch and error logging.
package com.tapdaq.sdk.helpers;

import android.util.Log;

public class TLog {
    private static boolean sDebugEnabled;

    public static void error(Exception e) {
        Log.e("Tapdaq", "Error", e);
    }

    public static boolean isDebugEnabled() {
        return sDebugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        sDebugEnabled = debugEnabled;
    }
}
