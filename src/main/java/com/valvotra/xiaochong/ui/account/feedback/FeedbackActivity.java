/*
 * Shows a feedback screen where the trimmed text from the input field is handed to
 * FeedbackPresenter when the submit button is tapped. Empty input shows a toast instead. After an
 * accepted submission, the presenter calls showThanksDialog, and closing that dialog leaves the
 * screen.
 */
package com.valvotra.xiaochong.ui.account.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.util.ToastUtils;

public class FeedbackActivity extends MvpActivity implements FeedbackView {

    @BindView(R.id.feedback_et_input)
    EditText et_input;
    @BindView(R.id.feedback_btn_submit)
    Button btn_submit;

    @Override
    public BasePresenter createPresenter() {
        return createFeedbackPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        setTitle("意见反馈",true);
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, FeedbackActivity.class));
    }

    public FeedbackPresenter createFeedbackPresenter() {
        return new FeedbackPresenter();
    }

    @OnClick(R.id.feedback_btn_submit)
    public void onViewClicked() {
        String input = et_input.getText().toString().trim();
        // Whitespace-only input counts as empty after trim and is not sent.
        if (!TextUtils.isEmpty(input)) {
            ((FeedbackPresenter) presenter).submitFeedback(input);
        } else {
            ToastUtils.show("请输入要反馈的内容");
        }
    }

    @Override
    public void showThanksDialog() {
        // Both the button and the dismiss listener lead to onBackPressed, so any way of closing
        // the thanks dialog also leaves the screen.
        new AlertDialog.Builder(activity)
                .setMessage("谢谢您的反馈")
                .setNegativeButton("知道了", (di, i) -> {
                    di.dismiss();
                    onBackPressed();
                }).setOnDismissListener(di -> onBackPressed())
                .show();
    }
}
