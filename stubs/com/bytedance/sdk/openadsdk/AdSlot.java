// Stand-in for the ad SDK, which no registry here serves: no network, ads load and play at once.
package com.bytedance.sdk.openadsdk;

/**
 * Any slot gets an ad here, so the code id and orientation are not kept.
 */
public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
