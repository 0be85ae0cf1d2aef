package com.valvotra.xiaochong.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * One message of the message center. Also cached as JSON by PrefsStore.
 */
public class MsgItem {
    @SerializedName("addTime")
    private long addTime;
    @SerializedName("messageAuditState")
    private String messageAuditState;
    @SerializedName("msgContent")
    private String msgContent;

    public long getAddTime() {
        return addTime;
    }

    public String getMessageAuditState() {
        return messageAuditState;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
