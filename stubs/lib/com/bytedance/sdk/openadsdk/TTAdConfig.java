// Stand-in for the ad SDK: init settings; the stand-in needs none of them, so none are kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        /**
         * The result is an empty config: this stub drops every builder setting, unlike the SDK's
         * TTAdConfig.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
