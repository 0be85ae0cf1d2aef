/*
 * Shows a merchant's photos in three tabs. start passes the merchant id as the "merId" extra, and
 * onCreate needs it, leaving at once when it is absent. Otherwise it binds the tab strip and pager
 * and gives each of three MerchantImgFragment pages that id plus its photo category.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.TabPagerAdapter;
import com.valvotra.xiaochong.ui.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class MerchantImgActivity extends TitleBarActivity {

  @BindView(R.id.merchant_img_tab) TabLayout tabLayout;
  @BindView(R.id.merchant_img_vp) ViewPager viewPager;

  private String merId;

  private List<Fragment> fragments;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Returning here skips setContentView and binding, so tabLayout and viewPager stay null.
    if (!parseIntent()) {
      onBackPressed();
      return;
    }
    setContentView(R.layout.activity_merchant_img);
    ButterKnife.bind(this);
    setTitle("相册列表", true);
    initViewPager();
  }

  private boolean parseIntent() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("merId")) {
      merId = intent.getStringExtra("merId");
      return true;
    } else {
      return false;
    }
  }

  private void initViewPager() {
    fragments = new ArrayList<>();
    // Types and titles pair by index, so "Face" gets the first title; any change must update both
    // lists together.
    fragments.add(MerchantImgFragment.newInstance("Face", merId));
    fragments.add(MerchantImgFragment.newInstance("Env", merId));
    fragments.add(MerchantImgFragment.newInstance("Terminal", merId));
    List<String> titles = new ArrayList<>();
    titles.add("门头照片");
    titles.add("环境照片");
    titles.add("设备照片");
    TabPagerAdapter pagerAdapter =
        new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
    viewPager.setAdapter(pagerAdapter);
    // A limit of 3 with three pages keeps every fragment alive, so switching tabs does not rebuild
    // a page and repeat its load.
    viewPager.setOffscreenPageLimit(fragments.size());
    tabLayout.setupWithViewPager(viewPager);
  }

  public static void start(Context context, String merId) {
    Intent intent = new Intent(context, MerchantImgActivity.class);
    intent.putExtra("merId", merId);
    context.startActivity(intent);
  }
}
