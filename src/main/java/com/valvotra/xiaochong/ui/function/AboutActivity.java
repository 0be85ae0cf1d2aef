/*
 * Shows a fixed about page: once the layout is inflated and its views bound, constant version and
 * contact strings are written into the display text views. Taps on the six labelled rows all go to
 * one handler, which starts WebActivity when the web row is tapped.
 */
package com.valvotra.xiaochong.ui.function;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.TitleBarActivity;

public class AboutActivity extends TitleBarActivity {
    @BindView(R.id.about_tv_version) TextView tv_version;
    @BindView(R.id.about_tv_wx) TextView tv_wx;
    @BindView(R.id.about_tv_wb) TextView tv_wb;
    @BindView(R.id.about_tv_qq) TextView tv_qq;
    @BindView(R.id.about_tv_mail) TextView tv_mail;
    @BindView(R.id.about_tv_web) TextView tv_web;
    @BindView(R.id.about_tv_wx_view) TextView tv_wxShow;
    @BindView(R.id.about_tv_wb_view) TextView tv_wbShow;
    @BindView(R.id.about_tv_qq_view) TextView tv_qqShow;
    @BindView(R.id.about_tv_mail_view) TextView tv_mailShow;
    @BindView(R.id.about_tv_web_view) TextView tv_webShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView because the lookups search the inflated content.
        // showContactInfo below reads the bound fields, so it would hit null references if it ran
        // earlier.
        ButterKnife.bind(this);
        setTitle("关于我们",true);
        showContactInfo();
    }

    private void showContactInfo() {
        tv_version.setText("1.2.9");
        tv_wxShow.setText("示例应用");
        tv_wbShow.setText("示例应用");
        tv_qqShow.setText("10001");
        tv_mailShow.setText("contact@company.example");
        tv_webShow.setText("www.company.example");
    }

    /**
     * All six rows share this handler and are told apart by view id. AboutActivity_ViewBinding
     * installs the debounced listeners that call it.
     */
    @OnClick({R.id.about_tv_version,R.id.about_tv_wx,R.id.about_tv_wb,R.id.about_tv_qq,R.id.about_tv_mail,R.id.about_tv_web})

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.about_tv_version:
                break;
            case R.id.about_tv_wx:
                break;
            case R.id.about_tv_wb:
                break;
            case R.id.about_tv_qq:
                break;
            case R.id.about_tv_mail:
                break;
            case R.id.about_tv_web:
                WebActivity.start(AboutActivity.this,"http://www.company.example");
                break;
        }
    }
}
