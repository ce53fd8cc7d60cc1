// Stand-in for the ad SDK: constants used by the app.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;
}
