package com.valvotra.xiaochong.ui;

import android.os.Handler;
import android.os.Looper;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.util.PrefsStore;

import io.reactivex.functions.Consumer;

/**
 * 描述：Presenter基类
 */
public abstract class BasePresenter<T extends BaseView> {
     /**
      * Stays null until attachView runs from MvpActivity or MvpFragment onCreate.
      */
     public T view;

     /**
      * activity绑定时调用
      */
     void attachView(T view) {
          this.view = view;
     }

     /**
      * 判断view绑定
      */
     public boolean isViewAttached() {
          return view != null;
     }

     /**
      * Failed responses are dropped without calling callback. On success, the token and the whole
      * profile are stored before callback sees the data, which must be a PersonalInfo.
      */
     private static void handleUserInfo(DataCallback callback, BaseResp resp) throws Exception {
          if (resp.isSuccess()) {
               PrefsStore.saveToken(((PersonalInfo) resp.getData()).getUserToken());
               AccountInfo.getInstance().updatePersonalInfo((PersonalInfo) resp.getData());
               if (callback != null)
                    callback.onData(resp.getData());
          }
     }

     protected void fetchUserInfo(DataCallback callback) {
          Consumer<BaseResp> onSuccess = resp -> handleUserInfo(callback, resp);
          // On error, callback is not called; failures go to the HttpErrorHandler consumer.
          Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(null);
          RequestManager.instance.fetchPersonalInfo("getUserInfo", onSuccess, onError);


     }

     public void showMessage(CharSequence message) {
          if (isViewAttached()) {
               view.showMessage(message);
          }
     }

     /**
      * Forwards to hideMessage on the view, and does nothing while detached.
      */
     public void hideLoading() {
          if (isViewAttached()) {
               view.hideMessage();
          }
     }

     /**
      * Runs callback on the main thread, with no data.
      */
     protected void post(DataCallback callback) {
          new Handler(Looper.getMainLooper()).post(() -> callback.onData(null));
     }
}
