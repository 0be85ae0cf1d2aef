/*
 * Shows the phone number already bound to the account and offers to change it. The number comes
 * from the "PHONE" extra at launch. Tapping change opens BindActivity in "change" mode with
 * request 0x110, and a RESULT_OK reply refreshes the text from AccountInfo rather than from the
 * returned intent.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.TitleBarActivity;

import java.util.Locale;

public class BindedActivity extends TitleBarActivity {

    @BindView(R.id.binded_tv_tips)
    TextView tv_tips;
    @BindView(R.id.binded_ben_change)
    Button btn_change;

    /**
     * Set only by hasPhoneExtra from the launch intent.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasPhoneExtra()) {
            onBackPressed();
        }

        setContentView(R.layout.activity_binded);
        ButterKnife.bind(this);

        setTitle("绑定手机号",true);

        // Shows the number taken from the launch extra; it is replaced only by showBoundPhone
        // after a successful change.
        tv_tips.setText(String.format(Locale.CHINA,"已绑定手机号：%s",phone));
    }

    /**
     * Returns false for a missing extra or an empty string, so "" counts the same as absent.
     */
    private boolean hasPhoneExtra() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("PHONE")) {
            phone = intent.getStringExtra("PHONE");
            return !TextUtils.isEmpty(phone);
        }
        return false;
    }

    public static void launch(BaseActivity activity, String phone) {
        Intent intent = new Intent(activity, BindedActivity.class);
        intent.putExtra("PHONE", phone);
        activity.startActivity(intent);
    }

    @OnClick(R.id.binded_ben_change)
    public void onViewClicked() {
        BindActivity.launchForType(this, "change");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x110 matches the request code that BindActivity.launchForType uses.
        if (requestCode == 0x110 && resultCode == RESULT_OK) { // 绑定成功
            showBoundPhone();
        }
    }

    private void showBoundPhone() {
        // Reads the number from the shared AccountInfo instance, which the bind flow leaves
        // holding the updated personal info.
        PersonalInfo personalInfo = AccountInfo.getInstance().getPersonalInfo();
        tv_tips.setText(String.format(Locale.CHINA,"已绑定手机号：%s",personalInfo.getPhoneNumber()));
    }
}
