/*
 * Extends StopResult with state, desc, disconnectTime, portId, startTime and endTime, all kept as
 * strings. Gson binds inherited fields too, so it reads the parent's fields and these from one
 * JSON object. For Parcel transport, the parent writes and reads its five fields first, and then
 * this class appends its six strings. The Parcel methods of the two classes must therefore change
 * together.
 */
package com.valvotra.xiaochong.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StopResult2 extends StopResult {

    /**
     * detailId : 充电流水号
     * desc : 断电结果说明
     */
    @SerializedName("state")
    private String state;
    @SerializedName("desc")
    private String desc;
    @SerializedName("disconnectTime")
    private String disconnectTime;
    @SerializedName("portId")
    private String portId;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(String disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first puts the parent fields at the front, matching the super(in) call in
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.state);
        dest.writeString(this.desc);
        dest.writeString(this.disconnectTime);
        dest.writeString(this.portId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public StopResult2() {
    }

    protected StopResult2(Parcel in) {
        // Must run before the string reads below, so that the parcel position is already past the
        // parent's fields.
        super(in);
        this.state = in.readString();
        this.desc = in.readString();
        this.disconnectTime = in.readString();
        this.portId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    /**
     * Hides StopResult.CREATOR, so unparceling a StopResult2 returns this subclass with all eleven
     * fields filled.
     */
    public static final Parcelable.Creator<StopResult2> CREATOR = new Parcelable.Creator<StopResult2>() {
        @Override
        public StopResult2 createFromParcel(Parcel source) {
            return new StopResult2(source);
        }

        @Override
        public StopResult2[] newArray(int size) {
            return new StopResult2[size];
        }
    };
}
