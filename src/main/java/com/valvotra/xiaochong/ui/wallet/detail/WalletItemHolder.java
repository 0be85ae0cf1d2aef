/*
 * Row holder for one wallet record: it binds the row container and the type, time, amount and
 * direction text views with ButterKnife when constructed, and WalletRecordAdapter fills them in.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;

class WalletItemHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.wallet_detail_item_main)
    ConstraintLayout v_main;

    @BindView(R.id.wallet_detail_item_tv_type)
    TextView tv_type;
    @BindView(R.id.wallet_detail_item_tv_time)
    TextView tv_time;
    @BindView(R.id.wallet_detail_item_tv_money)
    TextView tv_money;
    @BindView(R.id.wallet_detail_item_tv_payment)
    TextView tv_payment;


    WalletItemHolder(View itemView) {
        super(itemView);
        // Binding here, in the constructor, means every field is set before the adapter first uses
        // the holder.
        ButterKnife.bind(this, itemView);
    }
}
