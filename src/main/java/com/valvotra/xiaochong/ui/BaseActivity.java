/*
 * Base activity for the app's screens, tying shared behaviour to the lifecycle. onCreate stores
 * the activity as the context and pushes it onto ActivityStack; onDestroy pops it, unregisters the
 * PauseReceiver and hides the loading dialog. The start and finish overrides add open or close
 * animations, with returningToMain and isTransitionDisabled choosing or suppressing the close one.
 * onResume registers the receiver once after login and wires the view tree so touches outside
 * EditTexts clear their focus and hide the keyboard.
 */
package com.valvotra.xiaochong.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.util.ActivityStack;
import com.valvotra.xiaochong.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends AppCompatActivity {


     /**
      * Set to this in onCreate; the keyboard, loading and returnToMain helpers use it, so they
      * need onCreate to have run.
      */
     public Context activity;
     public boolean transitionDisabled = false;
     /**
      * Set by returnToMain so the following startActivity plays the close animation instead of the
      * open one; nothing in this class resets it.
      */
     public boolean returningToMain = false;

     private LoadingDialog loadingDialog;
     private PauseReceiver pauseReceiver;
     private boolean receiverRegistered = false;


     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          activity = this;
          // PauseReceiver checks this stack so only the top activity reacts to its broadcasts.
          ActivityStack.Instance.push(this);
     }

     //防抖动点击事件 两次点击之间的间隔时间,单位为毫秒
     public void debounceClick(View view, final ResultCallback callback) {
          // Clicks are keyed by view id, so views with the same id, including all views without
          // one, share a single window.
          String key = String.valueOf(view.getId());
          long lastClick = 0;
          if (lastClickTimes.containsKey(key)) {
               lastClick = lastClickTimes.get(key);
          }
          long now = System.currentTimeMillis();
          // Example: a first click at time t finds no entry, treats lastClick as 0 and runs; one
          // at t+1500 is ignored; one at t+2001 runs. Only accepted clicks update the stored time,
          // so ignored taps don't extend the wait.
          if (now - lastClick > 2000) {
               if (callback != null) callback.result();
               lastClickTimes.put(key, now);
          }

     }

     @Override
     protected void onResume() {
          super.onResume();
          // Login state is checked on each resume. The receiver stays registered through onPause
          // and is removed only in onDestroy, so it is registered once.
          if (LoginUtils.isLoggedIn() && isPauseReceiverEnabled() && !receiverRegistered) {
               registerPauseReceiver();
          }
          // Walks the tree on each resume, so views added since the last pass get the listener
          // too, and each EditText found is appended to editTexts again.
          if (!isTouchHandlingDisabled()) {
               setupUI(findViewById(android.R.id.content));
          }
     }

     @Override
     protected void onPause() {
          super.onPause();
     }

     protected void onDestroy() {
          super.onDestroy();
          ActivityStack.Instance.pop(this);
          // Unregisters only if registered, then dismisses a showing loading dialog before the
          // window goes away.
          unregisterPauseReceiver();
          hideLoading();
     }


     @Override
     public void startActivity(Intent intent) {
          super.startActivity(intent);
          // After returnToMain, going to MainActivity animates as a close rather than an open.
          if (returningToMain) {
               playCloseAnimation();
          } else {
               playOpenAnimation();
          }
     }

     @Override
     public void startActivityForResult(Intent intent, int requestCode) {
          super.startActivityForResult(intent, requestCode);
          playOpenAnimation();
     }

     @Override
     public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
          super.startActivityForResult(intent, requestCode, options);
          playOpenAnimation();
     }


     @Override
     public void finish() {
          super.finish();
          playCloseAnimation();
     }

     @Override
     public void onBackPressed() {
          // Skips a back press that arrives while already finishing, which would otherwise run the
          // close animation a second time.
          if (!isFinishing()) {
               super.onBackPressed();
               playCloseAnimation();
          }
     }

     //开始跳转动画
     public void playOpenAnimation() {
          overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
     }

     //关闭跳转动画
     public void playCloseAnimation() {
          if (!isTransitionDisabled()) {
               overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
          }
     }

     //若isTransitionDisabled返回true，则关闭时动画无效
     public boolean isTransitionDisabled() {
          return transitionDisabled;
     }

     @Override
     public boolean onTouchEvent(MotionEvent motionEvent) {
          if (!isTouchHandlingDisabled()) {
               hideKeyboardOnTouch(motionEvent);
          }
          return super.onTouchEvent(motionEvent);
     }

     public void hideKeyboardOnTouch(MotionEvent motionEvent) {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          // Hides the keyboard only on ACTION_DOWN and only when a focused view is attached to a
          // window; the event still goes on to super.onTouchEvent.
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
               imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
     }


     //隐藏键盘
     public void hideKeyboard() {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
     }


     public void showKeyboard(EditText editText) {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
     }

     public void clearFocusAndHideKeyboard() {
          for (EditText editText : editTexts) {
               editText.clearFocus();
          }
          hideKeyboard();
     }

     private List<EditText> editTexts = new ArrayList<>();

     public void setupUI(View view) {
          // EditTexts are collected rather than given the listener, so tapping a field keeps its
          // keyboard; every other view, containers included, clears focus when touched, and the
          // recursion reaches all descendants.
          if (!(view instanceof EditText)) {
               view.setOnTouchListener(this::onRootTouch);
          } else {
               editTexts.add((EditText) view);
          }
          if (view instanceof ViewGroup) {
               for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
               }
          }
     }

     private boolean onRootTouch(View view, MotionEvent motionEvent) {
          this.clearFocusAndHideKeyboard();
          this.onOutsideTouch();
          // Returning false leaves the touch unconsumed, so the view's own click and scroll
          // handling still run.
          return false;
     }


     //点击空白处
     public void onOutsideTouch() {
     }

     /**
      * Subclasses return true to skip both setupUI in onResume and keyboard hiding in
      * onTouchEvent.
      */
     public boolean isTouchHandlingDisabled() {
          return false;
     }

     //加载框默认可以取消
     public void showLoading(CharSequence message) {
          showLoading(message, true);
     }

     public void showLoading(CharSequence message, boolean cancelable) {
          // Built once and reused; each call sets the message and the cancelable flag again.
          if (loadingDialog == null) {
               loadingDialog = new LoadingDialog(activity);
          }
          loadingDialog.showLoading(message);
          loadingDialog.setCancelable(cancelable);
     }

     public void hideLoading() {
          if (loadingDialog != null && loadingDialog.isShowing()) {
               loadingDialog.dismiss();
          }
     }

     public void returnToMain() {
          this.returningToMain = true;
          Intent intent = new Intent(activity, MainActivity.class);
          // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
          // hands it the intent through onNewIntent rather than creating a new one.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
     }


     private HashMap<String, Long> lastClickTimes = new HashMap<>();


     /**
      * 是否注册暂停充电广播
      */
     public boolean isPauseReceiverEnabled() {
          return true;
     }

     private void registerPauseReceiver() {
          // Created once per activity and bound to it, so its dialogs appear on this screen.
          if (pauseReceiver == null) {
               pauseReceiver = new PauseReceiver(this);
          }

          IntentFilter pauseChargingFilter = new IntentFilter("PauseCharging");
          // From TIRAMISU, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app;
          // below it, the signature permission does.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               this.registerReceiver(pauseReceiver, pauseChargingFilter, Context.RECEIVER_NOT_EXPORTED);
          } else {
               this.registerReceiver(pauseReceiver, pauseChargingFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
          }
          receiverRegistered = true;
     }

     private void unregisterPauseReceiver() {
          if (pauseReceiver == null) return;

          if (receiverRegistered) {
               // 只有在之前成功注册的情况下才尝试解注册
               this.unregisterReceiver(pauseReceiver);
               receiverRegistered = false;
          }
     }

     public PauseReceiver getPauseReceiver() {
          return pauseReceiver;
     }


}
