// Stand-in for the WindMill (Sigmob) ad SDK, which can't be had here: what is known of a shown ad.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;
    private final String loadId;

    public AdInfo(String placementId, String loadId) {
        this.placementId = placementId;
        this.loadId = loadId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The stand-in is its own and only network, so its placement is the request's. */
    public String getNetworkPlacementId() {
        return placementId;
    }

    public int getNetworkId() {
        return 0;
    }

    public String getLoadId() {
        return loadId;
    }

    /** No auction runs in the stand-in. */
    public String geteCPM() {
        return "0";
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", loadId=" + loadId + "}";
    }
}
