/*
 * Setters only and private fields, so anything that reads a bean must use reflection; Gson, for
 * example, would use the field names, eCPM and ad_type included, as the JSON keys.
 */
package com.eldalin.renren.vm.vo;

/** The ad impression fields that AdOther signs. */
public class AdPostBean {
    /**
     * Every value is a String, numbers such as eCPM included, so callers convert before setting.
     */
    private String deviceId;
    private String oaid;
    private String sha;
    private String placementId;
    private String networkPlacementId;
    private String networkId;
    private String loadId;
    private String eCPM;
    private String version;
    private String dividends;
    private String ad_type;
    private String type;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void seteCPM(String eCPM) {
        this.eCPM = eCPM;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDividends(String dividends) {
        this.dividends = dividends;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
