package com.valvotra.xiaochong.net;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of an HTTP error answer. HttpErrorHandler sets code to the HTTP status.
 */
public class ErrorMessage {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorMessage{code=" + code + ", message='" + message + "'}";
    }
}
