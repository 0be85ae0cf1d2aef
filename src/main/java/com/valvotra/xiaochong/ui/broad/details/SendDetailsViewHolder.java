/*
 * Holds the seven TextViews of one send-record item, looked up once when the holder is created so
 * that binding does not search the view tree for every row.
 */
package com.valvotra.xiaochong.ui.broad.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaochong.R;

public class SendDetailsViewHolder extends RecyclerView.ViewHolder {
    TextView timeView;
    TextView deviceNumberView;
    TextView priceView;
    TextView msgView;
    TextView stateView;
    TextView denialLabelView;//明细item中拒绝描述-标签
    TextView denialView;//明细item中拒绝描述

    public SendDetailsViewHolder(View v) {
        super(v);
        timeView = v.findViewById(R.id.send_broad_details_tv_time);
        deviceNumberView = v.findViewById(R.id.send_broad_details_tv_device_number);
        priceView = v.findViewById(R.id.send_broad_details_tv_price);
        msgView = v.findViewById(R.id.send_broad_details_tv_msg);
        stateView = v.findViewById(R.id.send_broad_details_tv_state);
        // The denial label is found by the id tv_5, unlike the other named ids, so a layout change
        // must keep that id.
        denialLabelView = v.findViewById(R.id.tv_5);
        denialView = v.findViewById(R.id.send_broad_details_tv_denial);
    }

}
