// Stand-in for the game engine's player: logs each message that would reach the engine.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs; the real player calls the named method on the named engine object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
