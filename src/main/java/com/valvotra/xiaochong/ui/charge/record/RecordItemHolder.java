/*
 * Holds the four text fields and the root layout of one charge record row. Both the list adapter
 * and the detail page use it.
 */
package com.valvotra.xiaochong.ui.charge.record;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;

class RecordItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.charge_record_item_tv_device)
    TextView tv_deviceId;
    @BindView(R.id.charge_record_item_tv_cost)
    TextView tv_cost;
    @BindView(R.id.charge_record_item_tv_time)
    TextView tv_time;
    @BindView(R.id.charge_record_item_tv_duration)
    TextView tv_duration;
    @BindView(R.id.charge_record_item_main)
    ConstraintLayout main;

    RecordItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Callers run this before setting text, so no field keeps a value from an earlier bind.
     */
    void clearFields() {
        tv_deviceId.setText("");
        tv_time.setText("");
        tv_cost.setText("");
        tv_duration.setText("");
    }
}
