// Stand-in for the ad SDK, which no registry here serves: no network, ads load and play at once.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationFullScreenManager {
    /** Holds nothing here, so there is nothing to release. */
    public void destroy() {
    }
}
