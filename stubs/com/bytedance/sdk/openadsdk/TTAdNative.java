// Stand-in for the Pangle (CSJ) ad SDK, an ad service that no registry here serves:
// it answers each load on the calling thread, with an error or with an ad made from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoCached();
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (accepted(slot, false, listener)) {
            listener.onInteractionAdLoad(new TTInteractionAd());
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!accepted(slot, true, listener)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        // Always exactly adCount ads here; the real SDK may return fewer.
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(new View(context), slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (accepted(slot, false, listener)) {
            // Cached follows load at once here; the real SDK calls onRewardVideoCached only after
            // the video has downloaded.
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (accepted(slot, false, listener)) {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }
    }

    private static boolean accepted(AdSlot slot, boolean express, ErrorListener listener) {
        String error = null;
        if (TTAdSdk.config == null) {
            error = "SDK is not initialised";
        } else if (slot.codeId == null || slot.codeId.isEmpty()) {
            error = "slot has no code id";
        } else if (express && (slot.expressWidth <= 0 || slot.expressHeight <= 0)) {
            error = "express slot has no accepted size";
        }
        if (error != null) {
            listener.onError(40000, error);
        }
        return error == null;
    }
}
