/*
 * Shows the activity_license screen with a title bar; its confirm button opens SendBroadActivity,
 * and start launches the screen from any Context.
 */
package com.valvotra.xiaochong.ui.broad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.TitleBarActivity;

public class LicenseActivity extends TitleBarActivity {
    @BindView(R.id.up_post_license_tv_btn_ok)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ButterKnife.bind(this);
        setTitle("免责声明", true);
    }

    /**
     * Carries no extras, so the screen needs no input from the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LicenseActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean isTransitionDisabled() {
        return true;
    }

    @OnClick(R.id.up_post_license_tv_btn_ok)
    public void onViewClicked() {
        // Finishing after starting the next screen removes this one from the back stack, so Back
        // from SendBroadActivity does not return here.
        SendBroadActivity.start(activity);
        finish();
    }
}
