// Stand-in for the ad SDK, which no registry here serves: no network, ads load and play at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
