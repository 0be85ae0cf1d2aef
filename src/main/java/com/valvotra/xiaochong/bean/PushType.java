package com.valvotra.xiaochong.bean;

/**
 * Push type codes kept as plain strings, so case and spelling are part of each value.
 */
public class PushType {
    public static final String TYPE_STOP = "STOP";
    public static final String TYPE_LOW_BATTERY = "LOW_BATTERY";
    public static final String TYPE_DISCONNECT = "DISCONNECT";
    public static final String TYPE_NEW_MESSAGE = "NEW_MESSAGE";
}
