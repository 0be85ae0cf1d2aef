/*
 * Connects PayTypeDialog's seven views. For each id, the constructor finds the view in source,
 * casts it into the matching dialog field, keeps it in its own field and sets a click listener
 * that passes the clicked view to onViewClicked. unbind reverses this by nulling the dialog's
 * fields and removing each listener, and it may run only once.
 */
package com.valvotra.xiaochong.ui.broad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class PayTypeDialog_ViewBinding implements Unbinder {
    private PayTypeDialog target;

    /**
     * Kept apart from the dialog's fields so unbind can still remove the listeners after those
     * fields are cleared.
     */
    private View wechatTypeView;
    private View wechatChosenView;
    private View alipayTypeView;
    private View alipayChosenView;
    private View walletTypeView;
    private View walletChosenView;
    private View okButtonView;

    public PayTypeDialog_ViewBinding(final PayTypeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description names the
        // field and the method in that message.
        view = Utils.findRequiredView(source, R.id.pay_type_wechat, "field 'payTypeWechat' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView.
        target.payTypeWechat = Utils.castView(view, R.id.pay_type_wechat, "field 'payTypeWechat'", TextView.class);
        wechatTypeView = view;
        // Passing p0 lets onViewClicked tell the views apart by id, since all seven share one
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_wechat_chosen, "field 'payWechatChosen' and method 'onViewClicked'");
        // The check icons are bound as ImageView because the dialog changes their drawable on
        // selection.
        target.payWechatChosen = Utils.castView(view, R.id.pay_wechat_chosen, "field 'payWechatChosen'", ImageView.class);
        wechatChosenView = view;
        // Tapping the icon reaches the same handler as tapping the label, so both select WeChat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_type_alipay, "field 'payTypeAlipay' and method 'onViewClicked'");
        target.payTypeAlipay = Utils.castView(view, R.id.pay_type_alipay, "field 'payTypeAlipay'", TextView.class);
        alipayTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_alipay_chosen, "field 'payAlipayChosen' and method 'onViewClicked'");
        target.payAlipayChosen = Utils.castView(view, R.id.pay_alipay_chosen, "field 'payAlipayChosen'", ImageView.class);
        alipayChosenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The wallet label and icon follow the same pattern as the other two methods.
        view = Utils.findRequiredView(source, R.id.pay_type_wallet, "field 'payTypeWallet' and method 'onViewClicked'");
        target.payTypeWallet = Utils.castView(view, R.id.pay_type_wallet, "field 'payTypeWallet'", TextView.class);
        walletTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_wallet_chosen, "field 'payWalletChosen' and method 'onViewClicked'");
        target.payWalletChosen = Utils.castView(view, R.id.pay_wallet_chosen, "field 'payWalletChosen'", ImageView.class);
        walletChosenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The OK button leads to dismissal and the callback inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.pay_btn_ok, "field 'payBtnOk' and method 'onViewClicked'");
        target.payBtnOk = Utils.castView(view, R.id.pay_btn_ok, "field 'payBtnOk'", Button.class);
        okButtonView = view;
        // With debouncing, a rapid double tap on OK calls onViewClicked once, so the callback does
        // not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayTypeDialog target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the dialog from holding the views after unbinding.
        target.payTypeWechat = null;
        target.payWechatChosen = null;
        target.payTypeAlipay = null;
        target.payAlipayChosen = null;
        target.payTypeWallet = null;
        target.payWalletChosen = null;
        target.payBtnOk = null;

        // Each listener refers to the dialog, so removing it lets the views drop that reference.
        wechatTypeView.setOnClickListener(null);
        wechatTypeView = null;
        wechatChosenView.setOnClickListener(null);
        wechatChosenView = null;
        alipayTypeView.setOnClickListener(null);
        alipayTypeView = null;
        alipayChosenView.setOnClickListener(null);
        alipayChosenView = null;
        walletTypeView.setOnClickListener(null);
        walletTypeView = null;
        walletChosenView.setOnClickListener(null);
        walletChosenView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
