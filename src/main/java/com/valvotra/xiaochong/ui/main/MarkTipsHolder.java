/*
 * Fills a merchant info panel. The constructor binds seven text views from the given view.
 * bindMerchant then writes a Merchant's name, address, three device counts and price text into
 * them, plus the distance to the merchant when a current location is known.
 */
package com.valvotra.xiaochong.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.util.Formatter;

import java.util.Locale;

class MarkTipsHolder {
  @BindView(R.id.MarketTips_tv_name) TextView tv_name;
  @BindView(R.id.MarketTips_tv_distance) TextView tv_distance;
  @BindView(R.id.MarketTips_tv_address) TextView tv_address;
  @BindView(R.id.MarketTips_tv_num) TextView tv_num;
  @BindView(R.id.MarketTips_tv_own_num) TextView tv_ownNum;
  @BindView(R.id.MarketTips_tv_all_num) TextView tv_allNum;
  @BindView(R.id.MarketTips_tv_tips) TextView tv_tips;

  MarkTipsHolder(View view) {
    ButterKnife.bind(this, view);
  }

  void bindMerchant(Merchant merchant) {
    tv_name.setText(merchant.getName());
    tv_address.setText(merchant.getAddress());
    // The counts are formatted with %d under Locale.CHINA; for example, 3 free devices shows as
    // "可用：3 台".
    tv_num.setText(String.format(Locale.CHINA, "可用：%d 台", merchant.getFreeWireCnt()));
    tv_ownNum.setText(String.format(Locale.CHINA, "自备线充电口：%d 台", merchant.getFreeUsbCnt()));
    tv_allNum.setText(String.format(Locale.CHINA, "总设备：%d 台", merchant.getChargerCnt()));
    // LatLng takes latitude first, so the point's Y is used as latitude and X as longitude.
    LatLng position = new LatLng(merchant.getPoint().getY(), merchant.getPoint().getX());
    // 计算距离
    if (LocationHolder.getLocation() != null) {
      // The int cast truncates the result of calculateDistance, so 123.9 shows as "123米". With no
      // location, the distance text is left as it was.
      tv_distance.setText(String.format(Locale.CHINA, "%s米", String.valueOf((int) Formatter
          .calculateDistance(position, LocationHolder.getLocation()))));
    }

    tv_tips.setText(merchant.getPriceContent());
  }
}
