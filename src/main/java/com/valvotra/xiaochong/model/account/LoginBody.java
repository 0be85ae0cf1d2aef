package com.valvotra.xiaochong.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the login call. A plain SMS login leaves type null, so Gson leaves it out; binding a
 * phone to the logged-in user sends Type.BIND.
 */
public class LoginBody {
    @SerializedName("code")
    private String code;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("type")
    private String type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(@Type String type) {
        this.type = type;
    }

    public @interface Type {
        String BIND = "BIND";
    }
}
