/*
 * Finds six required views in the login layout and assigns them to LoginActivity's fields. It
 * registers debouncing click listeners on the send-code button, the login button and the WeChat
 * icon, and each forwards the clicked view to onViewClicked, which switches on its id. unbind
 * clears the fields and the three listeners, and a second unbind throws.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View viewSendCode;

    private View viewLogin;

    private View viewWechatLogin;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'et_code'", EditText.class);
        // If the layout lacks this view, the required lookup fails with this description.
        view = Utils.findRequiredView(source, R.id.login_btn_send_code, "field 'btn_sendCode' and method 'onViewClicked'");
        target.btn_sendCode = Utils.castView(view, R.id.login_btn_send_code, "field 'btn_sendCode'", Button.class);

        viewSendCode = view;
        // DebouncingOnClickListener drops taps that arrive before the next frame, so a quick
        // double tap cannot send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'btn_login' and method 'onViewClicked'");
        target.btn_login = Utils.castView(view, R.id.login_btn_ok, "field 'btn_login'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_iv_wechat_login, "field 'iv_wechatLogin' and method 'onViewClicked'");
        target.iv_wechatLogin = Utils.castView(view, R.id.login_iv_wechat_login, "field 'iv_wechatLogin'", ImageView.class);
        viewWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The protocol text gets no click listener here; its link is added by LoginActivity
        // through a span.
        target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.login_tv_protocol, "field 'tv_protocol'", TextView.class);

    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a repeated unbind is caught by the null check above.
        this.target = null;

        target.et_phone = null;
        target.et_code = null;
        target.btn_sendCode = null;
        target.btn_login = null;
        target.iv_wechatLogin = null;
        target.tv_protocol = null;


        // Removing the listeners drops their references to the activity.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;

        viewLogin.setOnClickListener(null);
        viewLogin = null;

        viewWechatLogin.setOnClickListener(null);
        viewWechatLogin = null;

    }
}
