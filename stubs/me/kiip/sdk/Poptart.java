// Stand-in for the rewards network's reward pop-up: an AlertDialog with a Claim button.
package me.kiip.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.UUID;

public class Poptart {
    private final Kiip mKiip;
    private final String mMomentId;
    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    Poptart(Kiip kiip, String momentId) {
        mKiip = kiip;
        mMomentId = momentId;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Reward: " + mMomentId)
                .setPositiveButton("Claim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mKiip.mOnContentListener != null) {
                            mKiip.mOnContentListener.onContent(mMomentId, 1, UUID.randomUUID().toString(), null);
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(mOnShowListener);
        dialog.setOnDismissListener(mOnDismissListener);
        dialog.show();
    }
}
