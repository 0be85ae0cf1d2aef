/*
 * Red-packet dialog with three panels (money, tip and error), and each show method makes exactly
 * one of them visible. showResult shows the dialog and picks the tip or error panel by type code.
 * Tapping open on the tip panel takes an id from the URL stored by showTip and sends an open
 * request. The reply switches to the money panel or to the error panel. The panel methods touch
 * bound views, which exist only after the first show has run onCreate, so showMoney must not be
 * called before the dialog has been shown.
 */
package com.valvotra.xiaochong.ui.main;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.WidthDialog;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.Locale;

public class RedPackageDialog extends WidthDialog implements View.OnClickListener {

    /**
     * Views of the money panel, shown after a successful open.
     */
    @BindView(R.id.red_package_rl_money)
    RelativeLayout rl_money;
    @BindView(R.id.red_package_money_cancel)
    ImageButton ib_moneyCancel;
    @BindView(R.id.red_package_tv_money)
    TextView tv_money;
    @BindView(R.id.red_package_tv_prompt)
    TextView tv_money_prompt;
    @BindView(R.id.red_package_btn_top)
    Button btn_top;
    @BindView(R.id.red_package_btn_bottom)
    Button btn_bottom;

    /**
     * Views of the tip panel, which offers to open the packet.
     */
    @BindView(R.id.red_package_rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.red_package_bg_tip_cancle)
    ImageButton ib_tipCancel;
    @BindView(R.id.red_package_open_redPackage)
    Button btn_openRedPackage;
    @BindView(R.id.red_package_bg_tip_tv_area)
    TextView tv_area;

    /**
     * Views of the error panel.
     */
    @BindView(R.id.red_package_rl_error)
    RelativeLayout rl_error;
    @BindView(R.id.red_package_ib_error_cancel)
    ImageButton ib_errorCancel;
    @BindView(R.id.red_package_bg_tv_error_prompt)
    TextView tv_errorPrompt;

    /**
     * Optional; it is null-checked before use.
     */
    private RedPackageListener listener;
    /**
     * Set by showTip and read by getRedPackId when the open button is tapped.
     */
    private String redPackUrl;

    public RedPackageDialog(Context context) {
        super(context, R.style.PauseDialog);
    }

    public RedPackageDialog setListener(RedPackageListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_package_layout);
        ButterKnife.bind(this);
        bindClickListeners();
        setWidthAndGravity(0.8f, Gravity.CENTER);
    }

    /**
     * Every registered view routes to onClick below; it runs after ButterKnife.bind, so the fields
     * are already filled.
     */
    private void bindClickListeners() {
        ib_moneyCancel.setOnClickListener(this);
        btn_top.setOnClickListener(this);
        btn_openRedPackage.setOnClickListener(this);
        btn_bottom.setOnClickListener(this);
        ib_tipCancel.setOnClickListener(this);
        ib_errorCancel.setOnClickListener(this);
    }

    /**
     * 展示显示金额的dialog
     *
     * @param money 需要显示的金额文本
     */
    public void showMoney(String money) {
        // Each show method sets all three panels, so exactly one stays visible.
        rl_tip.setVisibility(View.GONE);
        rl_money.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
        tv_money.setText(money);
    }

    /**
     * 展示领取红包的dialog
     *
     * @param url 领取红包的url
     */
    private void showTip(String url) {
        // The URL is kept for openRedPackage; the tip text is fixed.
        redPackUrl = url;
        rl_tip.setVisibility(View.VISIBLE);
        rl_money.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
        tv_area.setText("您得到了一个随机红包，打开看看");
    }

    private void showError(String error) {
        rl_money.setVisibility(View.GONE);
        rl_tip.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        tv_errorPrompt.setText(error);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * @param type 291 显示领取红包，293 显示红包失效
     */
    public void showResult(int type, String redPackUrl) {
        // show() runs first so that onCreate has bound the views before the panel methods use
        // them; other type codes show the dialog without changing panels.
        show();
        switch (type) {
            case 291:
                showTip(redPackUrl);
                break;
            case 293:
                showError("红包已经失效");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The wallet button dismisses the dialog first and then notifies the listener, if one
            // is set.
            case R.id.red_package_btn_bottom:
                dismiss();
                if (listener != null) {
                    listener.onViewWalletClicked();
                }
                break;
            case R.id.red_package_money_cancel:
            case R.id.red_package_bg_tip_cancle:
            case R.id.red_package_ib_error_cancel:
                dismiss();
                break;
            case R.id.red_package_open_redPackage:
                openRedPackage();
                break;
            default:
                break;
        }
    }

    private void openRedPackage() {
        String id = getRedPackId();
        // Without a usable id no request is sent; the user gets a toast and the dialog closes.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show("无效的红包");
            dismiss();
            return;
        }

        Consumer<BaseResp> successConsumer = this::onOpenResponse;
        Consumer<Throwable> errorConsumer = new HttpErrorHandler()
                .createErrorConsumer(new ResultCallback() {
                    // On failure, onFinish shows the timeout message, but only while the dialog is
                    // still on screen.
                    @Override
                    public void onFinish() {
                        if (RedPackageDialog.this.isShowing()) {
                            showError("打开红包超时");
                        }
                    }
                });
        RequestManager.instance.openRedPacket("openRedPackage",
                id, PrefsStore.getJpushAlias(), successConsumer, errorConsumer);
    }

    private void onOpenResponse(BaseResp response) throws Exception {
        // A reply that arrives after dismissal is dropped; on success the payload is shown after a
        // fixed symbol and a space, otherwise the server message goes to the error panel.
        if (isShowing()) {
            if (response.isSuccess()) {
                showMoney(String.format(Locale.CHINA, "\uffe5 %s", response.getData()));
            } else {
                showError(response.getMessage());
            }
        }
    }

    /**
     * Takes the text after "redPack/": "x/redPack/42" gives "42". No marker, a repeated marker, or
     * nothing after it (the trailing empty piece is dropped by split) gives null.
     */
    private String getRedPackId() {
        if (!TextUtils.isEmpty(redPackUrl) && redPackUrl.contains("redPack")) {
            String[] split = redPackUrl.split("redPack/");
            if (split.length == 2) {
                return split[1];
            }
        }
        return null;
    }

    /**
     * Notified when the wallet button is tapped, after the dialog has been dismissed.
     */
    interface RedPackageListener {
        void onViewWalletClicked();
    }
}
