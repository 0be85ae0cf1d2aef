/*
 * Colors the status bar when the activity is created, using colorPrimaryDark by default, and
 * setStatusBarColor can be called later with another color. On Lollipop and up it lays content out
 * behind the status bar and sets the window's bar color directly; on KitKat it makes the bar
 * translucent and instead draws a colored view of status-bar height at the top of the decor view.
 * Older versions are left unchanged.
 */
package com.valvotra.xiaochong.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.util.ScreenUtil;

/**
 * 描述：状态栏颜色基类
 */
public class StatusBarActivity extends BaseActivity {

     /**
      * Used only on KitKat: the overlay view, added to the decor view once and afterwards
      * recolored or hidden.
      */
     public View statusBarView;


     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          applyStatusBarColor();
     }


     //默认设置状态栏为主题色
     public void applyStatusBarColor() {
          int statusColor = getResources().getColor(R.color.colorPrimaryDark);
          setStatusBarColor(statusColor);
     }

     //设置状态栏颜色
     public void setStatusBarColor(int statusColor) {
          WindowManager.LayoutParams attrs = getWindow().getAttributes();
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               //5.0及以上
               Window window = getWindow();
               // LAYOUT_FULLSCREEN lets content extend under the status bar, so layouts have to
               // leave room for it themselves.
               window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
               window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
               window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
               window.setStatusBarColor(statusColor);
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4-5.0
               attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
               // A color of 0, fully transparent, hides the overlay instead of drawing it.
               if (statusColor != 0) {
                    showStatusBarOverlay(statusColor);
               } else {
                    if (statusBarView != null)
                         statusBarView.setVisibility(View.GONE);
               }
          }
     }

     private void showStatusBarOverlay(int color) {
          if (statusBarView == null) {
               ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
               statusBarView = new View(activity);
               FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(activity));
               lp.gravity = Gravity.TOP;
               statusBarView.setLayoutParams(lp);
               decorView.addView(statusBarView);
          }
          statusBarView.setBackgroundColor(color);
          statusBarView.setVisibility(View.VISIBLE);
     }
}
