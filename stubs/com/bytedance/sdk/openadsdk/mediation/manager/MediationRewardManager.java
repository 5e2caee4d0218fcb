// Stand-in for the ad SDK, which no registry here serves: no network, ads load and play at once.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager {
    private MediationAdEcpmInfo showEcpm;

    public MediationRewardManager(String ecpm) {
        showEcpm = ecpm == null ? null : new MediationAdEcpmInfo(ecpm);
    }

    /** Null when the network reported no ECPM, or once destroyed. */
    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        showEcpm = null;
    }
}
