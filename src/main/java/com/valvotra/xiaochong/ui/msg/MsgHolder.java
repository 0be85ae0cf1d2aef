/*
 * Row view for one message. It shows the message's formatted time and, depending on the audit
 * state, either an approved status in green followed by the content, or a rejected status in red
 * followed by the content as the reason.
 */
package com.valvotra.xiaochong.ui.msg;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.util.Formatter;

import java.util.Locale;

class MsgHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_tv_time)
    TextView tv_time;
    @BindView(R.id.message_tv_status)
    TextView tv_status;
    @BindView(R.id.message_tv_content_tip)
    TextView tv_content_tip;
    @BindView(R.id.message_tv_content)
    TextView tv_content;
    @BindView(R.id.message_cl)
    ConstraintLayout cl_main;

    MsgHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(MsgItem msg) {
        //时间
        tv_time.setText(Formatter.formatDateTime(msg.getAddTime()));

        // Only this exact state string counts as approved. Any other value takes the rejected
        // branch.
        if (msg.getMessageAuditState().equals("审核通过")) {

            tv_content_tip.setText("详细内容：");

            // Html.fromHtml is used so the font tag colours only the status part of the text.
            tv_status.setText(Html.fromHtml("当前状态：<font color='#30ca48'>已通过审核</font>"));
            tv_content.setText(String.format(Locale.CHINA, "详细内容：%s", msg.getMsgContent()));

        } else {

            // The label is written to tv_content_tip and is also repeated as a prefix inside
            // tv_content.
            tv_content_tip.setText("被拒原因：");
            tv_status.setText(Html.fromHtml("当前状态：<font color='red'>审核不通过，钱款已退回钱包</font>"));
            tv_content.setText(String.format(Locale.CHINA, "被拒原因：%s", msg.getMsgContent()));
        }
    }
}
