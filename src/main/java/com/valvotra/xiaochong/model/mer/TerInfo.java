/*
 * Gson model of one terminal's status codes, with getTerState turning terStatus into colored text
 * ready for display.
 */
package com.valvotra.xiaochong.model.mer;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class TerInfo {
    @SerializedName("terNumber")
    private String terNumber;
    /**
     * usbStatus and wireStatus are kept as raw strings; only terStatus is turned into display
     * text.
     */
    @SerializedName("usbStatus")
    private String usbStatus;
    @SerializedName("wireStatus")
    private String wireStatus;
    @SerializedName("terStatus")
    private String terStatus;

    public String getTerNumber() {
        return terNumber;
    }

    public void setTerNumber(String terNumber) {
        this.terNumber = terNumber;
    }

    public String getUsbStatus() {
        return usbStatus;
    }

    public void setUsbStatus(String usbStatus) {
        this.usbStatus = usbStatus;
    }

    public String getWireStatus() {
        return wireStatus;
    }

    public void setWireStatus(String wireStatus) {
        this.wireStatus = wireStatus;
    }

    public String getTerStatus() {
        return terStatus;
    }

    public void setTerStatus(String terStatus) {
        this.terStatus = terStatus;
    }

    // 01-空闲  02-使用中  其余-维护中
    private String statusHtml(String status) {
        // Calls equals on status, so a null terStatus throws NullPointerException; any code other
        // than "01" or "02" falls to the last branch.
        if(status.equals("01")) {
            return  "<font color='#30ca48'>空闲</font>";
        }else if(status.equals("02")) {
            return "<font color='gray'>使用中</font>";
        }else {
            return "<font color='#30ca48'>维护中</font>";
        }
    }

    public CharSequence getTerState() {
        // Html.fromHtml turns the font color tags into styled spans, so the result can be set
        // directly on a TextView.
        return Html.fromHtml(statusHtml(terStatus));
    }
}
