/*
 * Holds a map coordinate that Gson fills from the JSON keys "x" and "y", and that Android can pass
 * between components as a Parcelable. writeToParcel and the Parcel constructor, reached through
 * CREATOR, move the two doubles in the same sequence.
 */
package com.valvotra.xiaochong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A map position: x is the longitude, y the latitude.
 */
public class Point implements Parcelable {
    @SerializedName("x")
    private double x;
    @SerializedName("y")
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Point() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // x must go first and y second, because the Parcel constructor reads them back in that
        // order.
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
    }

    protected Point(Parcel in) {
        this.x = in.readDouble();
        this.y = in.readDouble();
    }

    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
