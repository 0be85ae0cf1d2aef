/*
 * Callbacks the presenter uses: showImages with a loaded list, and finishRefresh after a failed
 * request.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import com.valvotra.xiaochong.model.img.ImgBody;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface MerchantImgView extends BaseView {

  void showImages(List<ImgBody> images);

  void finishRefresh();
}
