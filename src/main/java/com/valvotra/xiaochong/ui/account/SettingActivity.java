/*
 * Shows a settings screen with the app's version name and a set of tappable entries, and routes
 * every tap through one handler that opens another screen, a web page, an update check or a
 * logout. ButterKnife binds the views and the click listener inside onCreate, so no view field can
 * be used before that call.
 */
package com.valvotra.xiaochong.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.account.feedback.FeedbackActivity;
import com.valvotra.xiaochong.ui.function.AboutActivity;
import com.valvotra.xiaochong.ui.function.WebActivity;
import com.valvotra.xiaochong.util.DensityUtil;
import com.valvotra.xiaochong.util.LoginUtils;

public class SettingActivity extends TitleBarActivity {

    @BindView(R.id.setting_v_version)
    TextView v_version;
    @BindView(R.id.personal_tv_version)
    TextView tv_version;
    @BindView(R.id.setting_v_about)
    TextView v_about;
    @BindView(R.id.setting_v_protocol)
    TextView v_protocol;
    @BindView(R.id.setting_v_feedback)
    TextView v_feedback;
    @BindView(R.id.login_btn_ok)
    Button btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("设置",true);

        // Needs ButterKnife.bind to have run first, because tv_version stays null until then.
        tv_version.setText(DensityUtil.getVersionName());
    }

    /**
     * One handler serves all six listed ids, and the switch on the clicked view's id picks the
     * action.
     */
    @OnClick({R.id.setting_v_about, R.id.setting_v_protocol, R.id.setting_v_feedback, R.id.setting_v_version, R.id.personal_tv_version, R.id.login_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_v_about:
                startActivity(new Intent(activity,AboutActivity.class));
                break;
            case R.id.setting_v_protocol:
                WebActivity.start(this,"http://www.service.example/protocol.html");
                break;
            case R.id.setting_v_feedback:
                FeedbackActivity.start(activity);
                break;
            case R.id.setting_v_version:
                DensityUtil.checkUpdate(activity);
                break;
            // Login state is cleared before the screen closes, and result code 49 is what a caller
            // that started this screen for a result receives, not RESULT_OK or RESULT_CANCELED.
            case R.id.login_btn_ok:
                LoginUtils.logout();
                setResult(49);
                finish();
                break;
        }
    }

}
