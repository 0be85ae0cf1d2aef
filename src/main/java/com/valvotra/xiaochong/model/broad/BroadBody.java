/*
 * Gathers the fields of a create-plan request through one setter each, all held as strings,
 * including the coordinates and the radius. A caller therefore formats any number into text before
 * setting it.
 */
package com.valvotra.xiaochong.model.broad;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the create-plan call. Every value is sent as text; a field left unset is left out.
 */
public class BroadBody {
    @SerializedName("applicantId")
    private String applicantId;
    @SerializedName("content")
    private String content;
    @SerializedName("merchantId")
    private String merchantId;
    /**
     * This is text here; taken from a Point, latitude is its y.
     */
    @SerializedName("latitude")
    private String latitude;
    /**
     * Taken from a Point, longitude is its x.
     */
    @SerializedName("longitude")
    private String longitude;
    /**
     * Sent under its own key, apart from merchantId; nothing in this class ties the two together.
     */
    @SerializedName("merId")
    private String merId;
    @SerializedName("city")
    private String city;
    @SerializedName("radius")
    private String radius;

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
