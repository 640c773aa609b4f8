package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

/**
 * Remote config: whether ads are on, the network ("GOOGLE" or "APPLOVIN") and its ad unit ids.
 */
public class ApplicationModel {

    @SerializedName("active_ad")
    public boolean active_ad;

    @SerializedName("ad_network")
    public String ad_network;

    @SerializedName("inter_unit_id")
    public String inter_unit_id;

    @SerializedName("native_unit_id")
    public String native_unit_id;

    public boolean isActive_ad() {
        return active_ad;
    }

    public String getAd_network() {
        return ad_network;
    }

    public String getInter_unit_id() {
        return inter_unit_id;
    }

    public String getNative_unit_id() {
        return native_unit_id;
    }
}
