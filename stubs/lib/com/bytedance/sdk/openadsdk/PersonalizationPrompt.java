// Stand-in for the ad SDK: the personalization notice of a dislike menu (never given here).
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
