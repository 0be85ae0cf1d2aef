/*
 * View holder for a single text row; ButterKnife fills tv_name in the constructor, and fillData
 * sets its text.
 */
package com.valvotra.xiaochong.model.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;

class ChoseHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.chose_item_tv_name)
    TextView tv_name;

    ChoseHolder(View itemView) {
        super(itemView);
        // Must run before fillData, because tv_name stays null until it is bound.
        ButterKnife.bind(this,itemView);
    }

    void fillData(String name){
        tv_name.setText(name);
    }
}
