// Stand-in for the ad SDK, which no registry here serves: no network, ads load and play at once.
package com.bytedance.sdk.openadsdk;

/**
 * Loads succeed at once: the loaded callback, then both cached callbacks.
 */
public class TTAdNative {
    /** Only a test sets these: the ECPM the next rewarded ad reports, and the error of the next load. */
    public static String nextEcpm, nextLoadError;

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private static String takeLoadError() {
        String error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String error = takeLoadError();
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(nextEcpm);
        nextEcpm = null;
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        String error = takeLoadError();
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }
}
