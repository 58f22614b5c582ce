// Stand-in for the Pangle (CSJ) ad SDK, an ad service that no registry here serves:
// an interstitial, a download-type ad that shows by telling its listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public int getInteractionType() {
        return 4;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Only onAdShow is called; the real ad later reports clicks and dismissal too.
     */
    public void showInteractionAd(Activity activity) {
        listener.onAdShow();
    }
}
