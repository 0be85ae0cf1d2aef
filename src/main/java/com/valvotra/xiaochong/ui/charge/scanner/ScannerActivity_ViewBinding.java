/*
 * Binds ScannerActivity to its layout by fetching the scanner view and the input text view by id.
 * Clicks on the text view call openManualInput. unbind clears both fields and the click listener,
 * and throws if the bindings were already cleared.
 */
package com.valvotra.xiaochong.ui.charge.scanner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvotra.xiaochong.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  /**
   * Kept so unbind can remove the listener from the text view.
   */
  private View view2131689797;

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_zxingview, "field 'scannerView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.scanner_v_input, "field 'v_input' and method 'openManualInput'");
    target.v_input = Utils.castView(view, R.id.scanner_v_input, "field 'v_input'", TextView.class);
    view2131689797 = view;
    // The debouncing listener forwards each accepted click to openManualInput.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openManualInput();
      }
    });
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.v_input = null;

    view2131689797.setOnClickListener(null);
    view2131689797 = null;
  }
}
