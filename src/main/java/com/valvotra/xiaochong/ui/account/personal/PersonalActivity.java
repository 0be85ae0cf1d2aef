/*
 * Shows and edits the user's profile: avatar, nickname, bound phone and registration date. The
 * starting profile comes from the "personalInfo" intent extra. Each resume swaps in the
 * AccountInfo cache when present, and PersonalPresenter replaces it again through
 * showPersonalInfo. Tapping the avatar row runs ImagePicker, whose onSuccess hands the chosen
 * paths to the presenter's upload chain; that chain ends by calling loadUserInfo to refetch.
 * Tapping the nickname row opens a reusable dialog whose text goes to updateNickname, and every
 * finish reports result 33 to the caller.
 */
package com.valvotra.xiaochong.ui.account.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.account.bind.BindActivity;
import com.valvotra.xiaochong.ui.account.bind.BindedActivity;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.image.ImagePicker;

import java.util.List;

public class PersonalActivity extends MvpActivity implements PersonalView, ImagePicker.PickCallback {

    @BindView(R.id.personal_v_header)
    TextView v_header;
    @BindView(R.id.personal_iv_header)
    ImageView iv_header;
    @BindView(R.id.personal_v_nickName)
    TextView v_nickname;
    @BindView(R.id.personal_tv_nickName)
    TextView tv_nickname;
    @BindView(R.id.personal_v_phone)
    TextView v_phone;
    @BindView(R.id.personal_tv_phone)
    TextView tv_phone;
    @BindView(R.id.personal_tv_registerTime)
    TextView tv_register;

    /**
     * Profile being shown; onCreate sets it from the intent before onResume first draws it.
     */
    private PersonalInfo personalInfo;
    /**
     * Built on the first nickname tap and reused afterwards.
     */
    android.support.v7.app.AlertDialog nicknameDialog;
    /**
     * Created on the first avatar tap; it must exist for onActivityResult to forward picker
     * results to it.
     */
    private ImagePicker imagePicker;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        setTitle("个人信息", true);
        // Without the extra there is no profile to show, so the screen closes straight away.
        if (!loadIntentExtras()) {
            onBackPressed();
        }
    }

    public PersonalPresenter newPresenter() {
        return new PersonalPresenter();
    }

    /**
     * True only when the launching intent carries the "personalInfo" key.
     */
    private boolean loadIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("personalInfo")) {
            personalInfo = intent.getParcelableExtra("personalInfo");
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountInfo.getInstance().getPersonalInfo() != null) {
            personalInfo = AccountInfo.getInstance().getPersonalInfo();
        }
        updateViews();
    }

    private void updateViews() {
        if (personalInfo == null) {
            return;
        }
        Glide.with(activity).load(personalInfo.getHeadPhoto())
                .placeholder(R.drawable.header_holder)
                .error(R.drawable.header_holder)
                .into(iv_header);
        tv_nickname.setText(personalInfo.getNickName());
        // An empty or missing phone number shows the 未绑定 placeholder instead.
        tv_phone.setText(TextUtils.isEmpty(personalInfo.getPhoneNumber()) ? "未绑定" : personalInfo.getPhoneNumber());
        tv_register.setText(Formatter.formatDate(personalInfo.getCreateDate()));
    }

    @OnClick({R.id.personal_v_header, R.id.personal_v_nickName, R.id.personal_v_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_v_header:
                showImagePicker();
                break;
            case R.id.personal_v_nickName:
                showNicknameDialog();
                break;
            // With no phone yet, the bind screen opens in "bind" mode; otherwise, the bound-number
            // screen opens with the current number.
            case R.id.personal_v_phone:
                if (TextUtils.isEmpty(personalInfo.getPhoneNumber())) {
                    BindActivity.launchForType(this, "bind");
                } else {
                    BindedActivity.launch(this, personalInfo.getPhoneNumber());
                }
                break;
        }
    }

    /**
     * The input accepts one line of at most 16 characters. Because the dialog is built once, its
     * hint stays the nickname from the first opening.
     */
    private void showNicknameDialog() {
        if (nicknameDialog == null) {
            EditText nicknameInput = new EditText(activity);
            nicknameInput.setBackgroundResource(0);
            nicknameInput.setGravity(Gravity.CENTER);
            nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            nicknameInput.setHint(personalInfo.getNickName());
            nicknameInput.setSingleLine(true);
            nicknameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            // Dismiss and cancel both hide the keyboard, however the dialog is closed.
            nicknameDialog = new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle("修改昵称")
                    .setView(nicknameInput)
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        // The text is logged and passed on unchanged; updateNickname rejects an
                        // empty entry with a toast.
                        dialogInterface.dismiss();
                        com.orhanobut.logger.Logger.d(nicknameInput.getText().toString());
                        ((PersonalPresenter) presenter).updateNickname(nicknameInput.getText().toString());
                    })
                    .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                    .setOnDismissListener(dialogInterface -> hideKeyboard())
                    .setOnCancelListener(dialogInterface -> hideKeyboard())
                    .create();
        }
        nicknameDialog.show();
    }

    public Context getContext() {
        return activity;
    }

    @Override
    public void showPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        updateViews();
    }

    /**
     * Called by the presenter after uploaded images are committed; the refetched profile returns
     * through showPersonalInfo.
     */
    @Override
    public void loadUserInfo() {
        ((PersonalPresenter) presenter).loadUserInfo();
    }

    /**
     * The result is set before super.finish, so the caller always sees 33, which MineActivity
     * treats as a cue to refetch.
     */
    @Override
    public void finish() {
        setResult(33);
        super.finish();
    }

    /**
     * The picker compresses images and reports progress, failure and success back to this
     * activity.
     */
    public void showImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(getContext()).setCompressEnabled(true).setCallback(this);
        }
        imagePicker.start(this);
    }

    /**
     * Picker results come back here and are forwarded only when a picker was created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProgress(String message) {
        showMessage(message);
    }

    @Override
    public void onFailure() {
        // A picker failure only ends the loading state, through hideMessage.
        hideMessage();
    }

    /**
     * Paths are logged one per line: a.jpg and b.jpg give "a.jpg\nb.jpg\n". They are then uploaded
     * as the "userFace" type for this user.
     */
    @Override
    public void onSuccess(List<String> imageList) {
        String msg = "";
        for (String eachImagePath : imageList) {
            msg += eachImagePath + "\n";
        }
        com.orhanobut.logger.Logger.i(msg);
        ((PersonalPresenter) presenter).uploadImages(personalInfo.getId(), "userFace", imageList);
    }

    /**
     * Every status message is also shown as a loading indicator, and hideMessage removes both.
     */
    @Override
    public void showMessage(CharSequence msg) {
        super.showMessage(msg);
        showLoading(msg, false);
    }

    @Override
    public void hideMessage() {
        super.hideMessage();
        hideLoading();
    }
}
