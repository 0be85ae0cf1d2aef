/*
 * Adds a title bar on top of the status-bar activity: setTitle or setTitleWithIcon looks up the
 * bar's views in the current layout, sets the text and back icon, shows or hides the back button
 * and makes the bar visible. The back button calls onBackPressed, so it gets BaseActivity's close
 * animation. setTitleBarStyle restyles the bar afterwards and does nothing until a title has been
 * set.
 */
package com.valvotra.xiaochong.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaochong.R;

public class TitleBarActivity extends StatusBarActivity {

     private RelativeLayout titleLayout;
     private TextView titleText;
     private ImageView backButton;

     //黑色返回键
     public void setTitle(CharSequence title, boolean backShow) {
          setTitleWithIcon(title, backShow, R.drawable.back_black);
     }


     //自定义返回键
     public void setTitleWithIcon(CharSequence title, boolean backShow, int backResId) {

          // Views are looked up on every call, so the layout set by setContentView must contain
          // these ids.
          titleLayout = findViewById(R.id.title_layout_main);
          titleText = findViewById(R.id.title_tv_title);
          backButton = findViewById(R.id.title_iv_back);
          backButton.setImageResource(backResId);
          titleText.setText(title);
          if (backShow) {
               backButton.setVisibility(View.VISIBLE);
          } else {
               backButton.setVisibility(View.GONE);
          }
          backButton.setOnClickListener(this::onBackClicked);
          titleLayout.setVisibility(View.VISIBLE);
     }

     //返回键点击事件
     private void onBackClicked(View view) {
          onBackPressed();
     }

     //修改导航栏样式
     public void setTitleBarStyle(Integer backResId, Integer bgResId, Integer textColor, boolean showLine) {
          // Returns until setTitleWithIcon has found the views; the Integer arguments below are
          // unboxed, so none of them may be null.
          if (titleLayout == null) return;

          //设置背景
          titleLayout.setBackgroundResource(bgResId);
          //设置文字颜色
          titleText.setTextColor(textColor);
          //设置返回按钮
          backButton.setImageResource(backResId);
          //显隐分界线
          View view = findViewById(R.id.title_v_bottomLine);
          if (showLine) {
               view.setVisibility(View.VISIBLE);
          } else {
               view.setVisibility(View.GONE);
          }
     }
}
