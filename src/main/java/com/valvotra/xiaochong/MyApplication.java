/*
 * Application subclass that, on startup, stores itself as the static instance, initialises the
 * JPush SDK and the logger, and binds any saved push alias. The alias binder is created on the
 * first bindJPushAlias call and reused on later calls.
 */
package com.valvotra.xiaochong;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valvotra.xiaochong.util.LoggerSetup;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.util.jpush.JpushAliasManager;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance;
    private JpushAliasManager jpushBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before JPush and logger setup, so getInstance already returns this object while they
        // run.
        instance = this;
        initJPush();
        LoggerSetup.init();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String alias = PrefsStore.getJpushAlias();
        // A null or empty stored alias skips binding, and no binder is created.
        if(TextUtils.isEmpty(alias))
            return;
        bindJPushAlias(alias);
    }

    public void bindJPushAlias(String alias) {
        if (jpushBinder == null)
            jpushBinder = new JpushAliasManager();
        jpushBinder.setAlias(alias);
    }

}
