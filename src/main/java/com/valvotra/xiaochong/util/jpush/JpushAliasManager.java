package com.valvotra.xiaochong.util.jpush;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valvotra.xiaochong.MyApplication;

/**
 * Binds the push alias (the user id) so pushes reach this user; an empty alias clears it.
 */
public class JpushAliasManager {
    /**
     * JPush tells calls apart by sequence, so each call takes the next number.
     */
    private int sequence;

    public void setAlias(String alias) {
        sequence++;
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(MyApplication.getInstance(), sequence);
        } else {
            JPushInterface.setAlias(MyApplication.getInstance(), sequence, alias);
        }
    }
}
