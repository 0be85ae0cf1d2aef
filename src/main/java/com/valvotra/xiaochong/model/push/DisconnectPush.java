/*
 * Gson-mapped record of a port id and its disconnect time, made Parcelable so it can be put in an
 * Intent or Bundle.
 */
package com.valvotra.xiaochong.model.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DisconnectPush implements Parcelable {
    @SerializedName("portId")
    private String portId;
    @SerializedName("disconnectTime")
    private String disconnectTime;

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(String disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes portId, then disconnectTime; the Parcel constructor reads them in the same order,
        // so both must change together.
        dest.writeString(this.portId);
        dest.writeString(this.disconnectTime);
    }

    public DisconnectPush() {
    }

    protected DisconnectPush(Parcel in) {
        this.portId = in.readString();
        this.disconnectTime = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public static final Parcelable.Creator<DisconnectPush> CREATOR = new Parcelable.Creator<DisconnectPush>() {
        @Override
        public DisconnectPush createFromParcel(Parcel source) {
            return new DisconnectPush(source);
        }

        @Override
        public DisconnectPush[] newArray(int size) {
            return new DisconnectPush[size];
        }
    };
}
