/*
 * Declares five view fields for a merchant tip panel, including a start button. It has no
 * constructor that binds them, so they are set by MarkerTipsHolder_ViewBinding.
 */
package com.valvotra.xiaochong.ui.main;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.valvotra.xiaochong.R;

class MarkerTipsHolder {
  @BindView(R.id.MarketTips_tv_name) TextView tv_name;
  @BindView(R.id.MarketTips_btn_start) Button btn_start;
  @BindView(R.id.MarketTips_tv_num) TextView tv_num;
  @BindView(R.id.MarketTips_tv_distance) TextView tv_distance;
  @BindView(R.id.MarketTips_tv_price) TextView tv_price;

}
