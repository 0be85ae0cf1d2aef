/*
 * Fetches nearby merchants for a coordinate pair and reports the result to NearMerchantView. A
 * successful response passes its data to showMerchants. An unsuccessful one shows its message as a
 * toast and calls onLoadFailed, and a network error also calls onLoadFailed through
 * HttpErrorHandler's onFinish. Each view call is guarded by isViewAttached, because the answer can
 * arrive after the view is gone.
 */
package com.valvotra.xiaochong.ui.merchant.near;

import io.reactivex.functions.Consumer;

import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.List;

class NearMerchantPresenter extends BasePresenter<NearMerchantView>{

    /**
     * latLng must not be null, since its latitude and longitude fields are read directly.
     */
    void loadNearbyMerchants(LatLng latLng) {
        Consumer<BaseResp> success = resp -> handleResponse(resp);
        Consumer<Throwable> error = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    view.onLoadFailed();
                }
            }
        });
        RequestManager.instance.fetchMerchantList("getNearbyMerchant", latLng.latitude, latLng.longitude, success, error);
    }

    private void handleResponse(BaseResp resp) throws Exception {
        if(resp.isSuccess()){
            if (isViewAttached()) {
                // Unchecked cast: the data of this request is taken to be a List of Merchant.
                view.showMerchants((List<Merchant>) resp.getData());
            }
        }else{
            ToastUtils.show(resp.getMessage());
            if (isViewAttached()) {
                view.onLoadFailed();
            }
        }
    }
}
