// Stand-in for TopOn's ATAdInfo: one per shown ad.
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdsourceId() {
        return "stand-in";
    }

    public String getScenarioId() {
        return "";
    }

    public String getSegmentId() {
        return "";
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", showId=" + showId + "}";
    }
}
