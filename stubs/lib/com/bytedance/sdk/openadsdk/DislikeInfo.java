// Stand-in for the ad SDK: the reasons a user can give for not wanting an ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {

    private final List<FilterWord> filterWords;

    DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    /**
     * Always null here.
     */
    public PersonalizationPrompt getPersonalizationPrompt() {
        return null;
    }
}
