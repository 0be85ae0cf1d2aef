/*
 * Fetches a merchant's photos of one category and hands them to an attached MerchantImgView.
 * loadImages shows a progress message and sends the request. Success goes to onImagesLoaded and
 * failure to the error consumer; both hide the loading state and skip the view if it has been
 * detached.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.img.ImgUploadType;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;

import java.util.List;

class MerchantImgPresenter extends BasePresenter<MerchantImgView> {
  void loadImages(String merId, @ImgUploadType.Type String type) {
    showMessage("正在获取图片");
    Consumer<BaseResp> action = resp -> onImagesLoaded(resp);
    Consumer errAction = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
      @Override public void onFinish() {
        hideLoading();
        if(isViewAttached()) view.finishRefresh();
      }
    });
    // The request tag joins the name and the type, for example "getMerchantImgFace".
    RequestManager.instance.fetchImageList("getMerchantImg"+type, merId, type, action, errAction);
  }

  private void onImagesLoaded(BaseResp resp) throws Exception{
    hideLoading();
    if(isViewAttached())
      view.showImages((List) resp.getData());
  }
}
