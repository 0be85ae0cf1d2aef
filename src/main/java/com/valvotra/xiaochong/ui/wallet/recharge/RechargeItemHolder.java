/*
 * Holds one recharge tile's container, amount text and description text, bound by ButterKnife when
 * the holder is created from an inflated item view.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;

class RechargeItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.recharge_item_main)
    LinearLayout ll_main;
    @BindView(R.id.recharge_item_tv_1)
    TextView tv_amount;
    @BindView(R.id.recharge_item_tv_2)
    TextView tv_description;

    RechargeItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
