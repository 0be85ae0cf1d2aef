/*
 * Shows a modal dialog with a spinning image and a prompt line while work runs. The layout, view
 * binding and animation are set up in onCreate, which the platform runs on the first show().
 */
package com.valvotra.xiaochong.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;

class LoadingDialog extends Dialog {
    @BindView(R.id.loading_dialog_ic)
    ImageView iv_loading;
    @BindView(R.id.loading_dialog_tips)
    TextView tv_prompt;

    private Animation animation;

    LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        ButterKnife.bind(this);

        animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        animation.setInterpolator(new LinearInterpolator());
    }

    /**
     * show() must come first: on the first display it triggers onCreate, and only after that are
     * tv_prompt, iv_loading and the animation non-null.
     */
    void showLoading(CharSequence msg) {
        //不做非空/空字符串检查
        show();
        tv_prompt.setText(msg);
        iv_loading.startAnimation(animation);
    }
}
