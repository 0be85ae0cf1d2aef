/*
 * Reads and writes login state, the push alias and cached messages in one private
 * SharedPreferences file named "userInfo". Objects are stored as Gson JSON strings under their own
 * keys. Writes use apply, so they are queued and not written to disk before the method returns.
 */
package com.valvotra.xiaochong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.msg.MsgItem;

import java.util.List;

public class PrefsStore {

    public static String getToken() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns null when no token has been saved.
        return sp.getString("token", null);
    }

    public static void saveToken(String token) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sp.edit().putString("token", token).apply();
    }

    public static void savePersonalInfo(PersonalInfo personalInfo) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String personalInfoStr = gson.toJson(personalInfo);
        // The profile JSON is stored under the key "userInfo", the same name as the preferences
        // file.
        sp.edit().putString("userInfo", personalInfoStr).apply();
    }

    public static void clearUserInfo() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Only the profile and token keys are removed; the alias and the message cache remain.
        sp.edit().remove("userInfo").remove("token").apply();
    }

    public static PersonalInfo getPersonalInfo() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String personalInfoStr = sp.getString("userInfo", "");
        // A missing key reads back as an empty string and gives null instead of a parse attempt.
        if (!TextUtils.isEmpty(personalInfoStr)) {
            return gson.fromJson(personalInfoStr, PersonalInfo.class);
        }
        return null;
    }

    public static void saveJpushAlias(String alias) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sp.edit().putString("jpushAlias", alias).apply();
    }

    public static String getJpushAlias() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getString("jpushAlias", "");
    }

    public static void saveMsgCenter(List<MsgItem> msgItems) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        sp.edit().putString("msgCenter", gson.toJson(msgItems)).apply();
    }

    public static List<MsgItem> getMsgCenter() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String msgCenterJson = sp.getString("msgCenter", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(msgCenterJson)) {
            // TypeToken keeps the element type, which erasure would lose, so Gson builds MsgItem
            // objects rather than generic maps.
            return  gson.fromJson(msgCenterJson, new TypeToken<List<MsgItem>>(){}.getType());
        }
        // Returns null, not an empty list, when nothing is cached.
        return null;
    }
}
