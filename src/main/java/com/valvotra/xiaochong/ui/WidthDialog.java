/*
 * Dialog that can size its window to a fraction of the screen width, with wrap-content height, and
 * place it at a given gravity.
 */
package com.valvotra.xiaochong.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;

public class WidthDialog extends Dialog {

     public WidthDialog(Context context, int themeResId) {
          super(context, themeResId);
     }

     /**
      * @param percent 所占屏幕宽度比例
      * @param gravity 弹出位置 例如：Gravity.START
      */
     public void setWidthAndGravity(float percent, int gravity) {
          WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
          Window window = this.getWindow();
          assert window != null;
          // Copies the current attributes so that setting them back changes only width and height.
          lp.copyFrom(window.getAttributes());

          DisplayMetrics outMetrics = new DisplayMetrics();
          window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
          Logger.i("dialog ->width %d ", outMetrics.widthPixels);

          // Example: on a 1080-pixel-wide display, percent 0.8 gives 864 pixels; any fraction of a
          // pixel is truncated toward zero.
          lp.width = (int) (outMetrics.widthPixels * percent);
          lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
          window.setAttributes(lp);
          window.setGravity(gravity);

     }
}
