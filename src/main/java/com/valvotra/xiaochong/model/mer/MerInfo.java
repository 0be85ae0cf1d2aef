/*
 * Gson model of one merchant's details as fetchMerchantInfo receives them, including the
 * merchant's charging terminals as a list of TerInfo. Each field has a plain getter and setter
 * with no checks. If a key is missing from the JSON, Gson leaves the Java default: 0 for the
 * counts, 0.0 for price, and null for the strings and the list.
 */
package com.valvotra.xiaochong.model.mer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerInfo {
    @SerializedName("merId")
    private String merId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("chargerCnt")
    private int chargerCnt;
    /**
     * freeUsbCnt and freeWireCnt are separate counts; nothing here ties them to chargerCnt or to
     * the size of merTerminals.
     */
    @SerializedName("freeUsbCnt")
    private int freeUsbCnt;
    @SerializedName("freeWireCnt")
    private int freeWireCnt;
    /**
     * price is a number and priceContent is a separate string; setting one does not update the
     * other.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("priceContent")
    private String priceContent;
    @SerializedName("faceImageUrl")
    private String faceImageUrl;
    /**
     * The JSON keys are "concatName" and "concatTel"; the Java names can change, but these
     * annotation strings must match the keys in the server's reply.
     */
    @SerializedName("concatName")
    private String contactName;
    @SerializedName("concatTel")
    private String contactTel;
    /**
     * imageCount is stored as received; nothing here compares it with any actual list of images.
     */
    @SerializedName("imageCount")
    private int imageCount;
    /**
     * Each element is parsed as a TerInfo; a missing key leaves this null rather than an empty
     * list.
     */
    @SerializedName("merTerminals")
    private List<TerInfo> merTerminals;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getChargerCnt() {
        return chargerCnt;
    }

    public void setChargerCnt(int chargerCnt) {
        this.chargerCnt = chargerCnt;
    }

    public int getFreeUsbCnt() {
        return freeUsbCnt;
    }

    public void setFreeUsbCnt(int freeUsbCnt) {
        this.freeUsbCnt = freeUsbCnt;
    }

    public int getFreeWireCnt() {
        return freeWireCnt;
    }

    public void setFreeWireCnt(int freeWireCnt) {
        this.freeWireCnt = freeWireCnt;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceContent() {
        return priceContent;
    }

    public void setPriceContent(String priceContent) {
        this.priceContent = priceContent;
    }

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public void setFaceImageUrl(String faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<TerInfo> getMerTerminals() {
        return merTerminals;
    }

    public void setMerTerminals(List<TerInfo> merTerminals) {
        this.merTerminals = merTerminals;
    }
}
