/*
 * Lets the user write a short broad, choose where it plays and pay for it. Choosing an area, or
 * choosing a merchant once text is entered, asks BroadPresenter to create the broad. The reply
 * arrives in showPayPreview, which stores createResp and shows the price. The next button opens
 * PayTypeDialog only while a createResp exists, and each pay choice passes its id to the
 * presenter. onBroadPaid then opens the details screen and closes this one. Any change of text,
 * area or merchant clears createResp and the price, so a new create is needed before paying.
 */
package com.valvotra.xiaochong.ui.broad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.broad.BroadCreateResp;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.account.bind.BindActivity;
import com.valvotra.xiaochong.ui.broad.details.SendBroadDetailsActivity;
import com.valvotra.xiaochong.ui.function.MerChoseActivity;
import com.valvotra.xiaochong.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class SendBroadActivity extends MvpActivity<BroadView, BroadPresenter> implements PayTypeDialog.PayTypeCallback, BroadView {

    @BindView(R.id.broad_et_input)
    EditText et_input;
    @BindView(R.id.broad_tv_userId)
    TextView tv_userId;
    @BindView(R.id.broad_tv_user_broad)
    TextView tv_userBroad;
    @BindView(R.id.broad_tv_mer_chose)
    TextView tv_merChose;
    @BindView(R.id.broad_tv_area_1)
    TextView tv_area1;
    @BindView(R.id.broad_tv_area_2)
    TextView tv_area2;
    @BindView(R.id.broad_tv_area_3)
    TextView tv_area3;
    @BindView(R.id.broad_tv_area_4)
    TextView tv_area4;
    @BindView(R.id.broad_tv_money_tip)
    TextView tv_payTips;
    @BindView(R.id.broad_tv_send_tip)
    TextView tv_sendTips;
    @BindView(R.id.broad_btn_next)
    Button btn_create;
    @BindView(R.id.broad_tv_details)
    TextView tv_details;

    /**
     * Made on first use in showPayDialog and reused for later taps.
     */
    private PayTypeDialog payTypeDialog;
    /**
     * Text-change subscriptions on et_input, disposed in onDestroy.
     */
    private Disposable inputSubscription, textSubscription;

    // 记录选择的距离和是否是全市
    // 字符串格式，方便传参
    private String radius = "0";
    /**
     * radius is in metres, sent as-is; area 4 also sends "0" but with isCityWide true,
     * so "0" alone does not tell area 1 from the whole city.
     */
    private boolean isCityWide = false;
    /**
     * Null until MerChoseActivity returns one. A merchant is required for every choice except the
     * whole city.
     */
    private Merchant merchant;
    /**
     * The area view currently marked selected. selectArea compares against it so that tapping the
     * same area does not create again.
     */
    private View selectedArea;
    /**
     * Set only by showPayPreview. It is cleared when the area, the merchant or the text changes or
     * creation fails, so payment uses the id made for the current selection.
     */
    private BroadCreateResp createResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.background_fff);
        setContentView(R.layout.activity_send_broad);
        ButterKnife.bind(this);
        setTitle("发布弹幕", true);
        // initViews must run after ButterKnife.bind, since it reads the bound views.
        initViews();
        checkPhoneBound();
    }

    @Override
    public BroadPresenter createPresenter() {
        return new BroadPresenter();
    }

    public static void start(Context context) {
        Intent it = new Intent(context, SendBroadActivity.class);
        context.startActivity(it);
    }

    private static boolean isEnterKey(TextView view, int actionId, KeyEvent event) {
        // Returning true marks the action as handled, so the default handling of an Enter key
        // press is skipped. IME actions that come without a KeyEvent return false and keep their
        // default handling.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    private void initViews() {
        et_input.setOnEditorActionListener((TextView tv, int actionId, KeyEvent event) ->
                isEnterKey(tv, actionId, event));
        // checkLength only shows a toast once the text reaches 25 characters; it does not shorten
        // the text.
        inputSubscription = RxTextView.textChangeEvents(et_input).subscribe(SendBroadActivity::checkLength);
        // textChanges emits the current text as soon as it is subscribed, so tv_userBroad is
        // filled right away.
        textSubscription = RxTextView.textChanges(et_input).subscribe(this::showUserBroad);
        // Without personal info, tv_userId keeps whatever text the layout gives it.
        if (AccountInfo.getInstance().getPersonalInfo() != null) {
            String phone = AccountInfo.getInstance().getPersonalInfo().getPhoneNumber();
            // Keeps the first 3 and digits 8 to 11, e.g. "13812345678" becomes "138****5678";
            // anything past 11 characters is dropped, and shorter or missing numbers show only
            // asterisks.
            if (phone != null && phone.length() >= 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                tv_userId.setText(String.format("来自用户：%s", phone));
            } else {
                tv_userId.setText(String.format("来自用户：%s", "***********"));
            }
        }
        // Matches the field defaults (radius "0", not city-wide). Because selectArea returns
        // early for the selected view, tapping area 1 first does not send a create.
        tv_area1.setSelected(true);
        selectedArea = tv_area1;
    }

    private static void checkLength(TextViewTextChangeEvent tce) throws Exception {
        if (tce.text().length() >= 25) {
            ToastUtils.show("最多输入25个字");
        }
    }

    /**
     * Mirrors the input into tv_userBroad. hasContent and sendBroad read the text from there, not
     * from et_input. A broad created for the old text can no longer be paid for.
     */
    private void showUserBroad(CharSequence text) throws Exception {
        tv_userBroad.setText(text);
        createResp = null;
        tv_payTips.setText("");
    }

    private void checkPhoneBound() {
        if (AccountInfo.getInstance().getPersonalInfo() != null) {
            if (TextUtils.isEmpty(AccountInfo.getInstance().getPersonalInfo().getPhoneNumber())) {
                // The bind prompt appears only when personal info is loaded and its phone number
                // is empty. Dismissing it leaves the screen usable.
                new AlertDialog.Builder(getActivityContext())
                        .setMessage("您尚未绑定手机号，绑定手机号后，您发布的信息播放时会短信通知您")
                        .setPositiveButton("去绑定", (di, i) -> onBindClicked(di, i))
                        .setNegativeButton("取消", (di, i) -> onCancelClicked(di, i))
                        .show();
            }
        }
    }

    private void onBindClicked(DialogInterface di, int i) {
        di.dismiss();
        BindActivity.launchForType(this, "bind");
    }

    private static void onCancelClicked(DialogInterface di, int i) {
        di.dismiss();
    }

    /**
     * Returns the activity field inherited from MvpActivity, which the dialogs and intents here
     * use as their context.
     */
    public Context getActivityContext() {
        return activity;
    }

    @OnClick({R.id.broad_tv_area_1,
            R.id.broad_tv_area_2,
            R.id.broad_tv_area_3,
            R.id.broad_tv_area_4,
            R.id.broad_tv_mer_chose,
            R.id.broad_btn_next,
            R.id.broad_tv_details})
    public void onViewClicked(View view) {
        // Area cases set radius and isCityWide before selectArea, because sendBroad reads them.
        switch (view.getId()) {
            case R.id.broad_tv_area_1:
                radius = "0";
                isCityWide = false;
                selectArea(view);
                break;
            case R.id.broad_tv_area_2:
                radius = "500";
                isCityWide = false;
                selectArea(view);
                break;
            case R.id.broad_tv_area_3:
                radius = "5000";
                isCityWide = false;
                selectArea(view);
                break;
            case R.id.broad_tv_area_4:
                radius = "0";
                isCityWide = true;
                selectArea(view);
                break;
            case R.id.broad_tv_mer_chose:
                // The chooser opens only when there is text. Its result comes back to
                // onActivityResult under request code 1.
                if (hasContent()) {
                    MerChoseActivity.start(this, 1);
                }
                break;
            case R.id.broad_btn_next:
                // canCreate checks the merchant, then the text, then createResp, so the toast
                // names the first missing piece.
                if (canCreate()) showPayDialog();
                break;
            case R.id.broad_tv_details:
                Intent it = new Intent(getActivityContext(), SendBroadDetailsActivity.class);
                startActivity(it);
                break;
        }
    }

    private void selectArea(View area) {
        // Tapping the already selected area does nothing, so no duplicate create request is sent.
        if (selectedArea == area) return;
        // 如果发生改变，重置为创建弹幕前的状态
        createResp = null;
        tv_payTips.setText("");
        tv_area1.setSelected(false);
        tv_area2.setSelected(false);
        tv_area3.setSelected(false);
        tv_area4.setSelected(false);
        area.setSelected(true);
        selectedArea = area;
        // E.g. area 3 with a merchant chosen calls createBroad(content, merchant, "5000", null),
        // and area 4 calls createBroad(content, null, "0", city). If neither a merchant nor the
        // whole city is chosen, only a toast appears and createResp stays null.
        sendBroad();
    }

    private boolean hasContent() {
        // Reads the mirrored text in tv_userBroad. Empty text shows a toast and returns false.
        boolean empty = TextUtils.isEmpty(tv_userBroad.getText());
        if (empty) {
            ToastUtils.show("输入你想弹幕的文字内容！");
        }
        return !empty;
    }

    private void sendBroad() {
        if (!hasContent()) {
            return;
        }
        String content = tv_userBroad.getText().toString();
        // The whole-city case sends no merchant and the merchant case sends no city; the presenter
        // branches on whether the merchant is null.
        if (isCityWide) {
            presenter.createBroad(content, null, radius, LocationHolder.getCity());
        } else {
            if (merchant != null) {
                presenter.createBroad(content, merchant, radius, null);
            } else {
                ToastUtils.show("请选择要展示的商户！");
            }
        }
    }

    private boolean canCreate() {
        if (!isCityWide && merchant == null) {
            ToastUtils.show("请选择要展示的商户！");
            return false;
        }
        if (!hasContent()) {
            return false;
        }

        if (createResp == null) {
            ToastUtils.show("创建广播失败，请重新选择商户或距离！");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the chooser started with request code 1 that returns result code 272
        // is read. Its merchant comes in the "mer" extra.
        if ((requestCode == 1) && (resultCode == 272)) {
            merchant = data.getParcelableExtra("mer");
            if (merchant != null) {
                // the broad created for the previous merchant can no longer be paid for
                createResp = null;
                tv_payTips.setText("");
                tv_merChose.setText(merchant.getName());
                // A new create is sent at once for the new merchant and the current area.
                sendBroad();
            }
        }
    }

    @Override
    public void showPayPreview(BroadCreateResp resp, String city) {
        createResp = resp;
        String placeholder;
        // A non-empty city picks the whole-city template, which has four slots. Otherwise the
        // merchant template is used, which has five because it adds the merchant name and the
        // radius.
        if (!TextUtils.isEmpty(city)) {
            placeholder = "您已选择 %s 全城的设备，共有 %s 工作，需支付 %s ,共计 %s";
        } else {
            placeholder = "您已选择 %s 附近 %s 的商户，共有 %s 工作，需支付 %s ,共计 %s";
        }
        if (!TextUtils.isEmpty(city)) {
            // E.g. 12 devices at a unit price of 2.50 and a total of 30.00 show as "12台",
            // "12*2.5元/台" and "30元". stripTrailingZeros drops the trailing zeros, and
            // toPlainString keeps 30 from printing as 3E+1.
            tv_payTips.setText(Html.fromHtml(String.format(Locale.CHINA,
                    placeholder,
                    highlightText(city),
                    highlightText(resp.getEquipmentNumber() + "台"),
                    highlightText(resp.getEquipmentNumber() + "*" + resp.getUnitPrice().stripTrailingZeros().toPlainString() + "元/台"),
                    highlightText(resp.getTotalPrice().stripTrailingZeros().toPlainString() + "元")
            )));
        } else {
            // E.g. a radius of "500" fills the radius slot as "500m", and area 1 shows "0m".
            tv_payTips.setText(Html.fromHtml(String.format(Locale.CHINA,
                    placeholder,
                    highlightText(merchant.getName()),
                    highlightText(radius + "m"),
                    highlightText(resp.getEquipmentNumber() + "台"),
                    highlightText(resp.getEquipmentNumber() + "*" + resp.getUnitPrice().stripTrailingZeros().toPlainString() + "元/台"),
                    highlightText(resp.getTotalPrice().stripTrailingZeros().toPlainString() + "元")
            )));
        }
    }

    @Override
    public void clearCreateResp() {
        // Called by the presenter when creation fails, so the pay choices below fall back to their
        // toast.
        createResp = null;
    }

    private String highlightText(String text) {
        // Wraps text in a font tag that Html.fromHtml in showPayPreview renders in red.
        return "<font color='red'>" + text + "</font>";
    }

    @Override
    public void onBroadPaid() {
        ToastUtils.show("提交成功，审核中");
        Intent it = new Intent(getActivityContext(), SendBroadDetailsActivity.class);
        // finish runs after the details screen starts, so Back does not return to this already
        // paid form.
        startActivity(it);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    // 弹框 ↓----------------------------------------
    public void showPayDialog() {
        // setCallback(this) routes the three pay choices to onWalletSelected, onWechatSelected and
        // onAlipaySelected.
        if (payTypeDialog == null)
            payTypeDialog = new PayTypeDialog(activity, R.style.LoadingDialog).setCallback(this);
        payTypeDialog.show();
    }

    @Override
    public void onWalletSelected() {
        // Repeats canCreate's check at the moment of choice. The id goes to the presenter as a
        // string built by concatenation.
        if (createResp != null) {
            presenter.payWithWallet("" + createResp.getId());
        } else {
            ToastUtils.show("请尝试重新创建广播（选择商户或距离）");
        }
    }

    @Override
    public void onWechatSelected() {
        if (createResp != null) {
            presenter.payWithWechat("" + createResp.getId(), this);
        } else {
            ToastUtils.show("请尝试重新创建广播（选择商户或距离）");
        }
    }

    @Override
    public void onAlipaySelected() {
        if (createResp != null) {
            presenter.payWithAlipay("" + createResp.getId(), this);
        } else {
            ToastUtils.show("请尝试重新创建广播（选择商户或距离）");
        }
    }
    // 弹框 ↑----------------------------------------

    @Override
    public void showMessage(CharSequence message) {
        super.showMessage(message);
        // Also shows the message as a loading indicator. The presenter's payment messages come
        // through here and stay until hideLoading.
        showLoading(message, false);
    }

    @Override
    public void hideMessage() {
        super.hideMessage();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so that text events no longer reach the views or clear
        // createResp after destroy.
        if (inputSubscription != null && !inputSubscription.isDisposed()) {
            inputSubscription.dispose();
            inputSubscription = null;
        }
        if (textSubscription != null && !textSubscription.isDisposed()) {
            textSubscription.dispose();
            textSubscription = null;
        }
    }
}
