// Stand-in for the rewards network's SDK: no server; a moment answers later on the main looper.
package me.kiip.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class Kiip {
    public static final String VERSION = "1.0-stub";

    private static Kiip sInstance;

    private boolean mTestMode;
    OnContentListener mOnContentListener;

    public interface Callback {
        void onFailed(Kiip kiip, Exception exception);

        void onFinished(Kiip kiip, Poptart poptart);
    }

    public interface OnContentListener {
        void onContent(String momentId, int quantity, String transactionId, String signature);
    }

    /**
     * Key and secret are ignored here and only a fresh instance is made; the real SDK uses them to
     * identify the app to its server.
     */
    public static void init(Application application, String appKey, String appSecret) {
        sInstance = new Kiip();
    }

    public static Kiip getInstance() {
        return sInstance;
    }

    public void setTestMode(boolean testMode) {
        mTestMode = testMode;
    }

    public void setOnContentListener(OnContentListener listener) {
        mOnContentListener = listener;
    }

    public void saveMoment(final String momentId, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (momentId == null || momentId.isEmpty()) {
                    callback.onFailed(Kiip.this, new IllegalArgumentException("No moment id"));
                } else {
                    callback.onFinished(Kiip.this, mTestMode ? new Poptart(Kiip.this, momentId) : null);
                }
            }
        });
    }
}
