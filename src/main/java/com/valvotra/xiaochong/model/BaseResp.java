package com.valvotra.xiaochong.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API answer. code 200 means success; on any other code message says why.
 * data holds the payload and stays null when the answer has none.
 */
public class BaseResp<T> {

    private static final int CODE_SUCCESS = 200;

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
