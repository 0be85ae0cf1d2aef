/*
 * Singleton that sends every API call through a lazily built ApiService and tracks each running
 * subscription by a key the caller chooses. Each request method takes an Observable from
 * ApiService and composes schedulerTransformer, so the call runs on the IO scheduler and results
 * arrive on the Android main thread. It then subscribes the caller's consumers plus a completion
 * action from createCancelAction, and stores the Disposable with addRequest. Starting a request
 * under a key already in use disposes the earlier one first, and normal completion removes the key
 * again. requestMap is a plain HashMap with no locking.
 */
package com.valvotra.xiaochong.net;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import android.util.Log;

import com.google.gson.JsonObject;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.ConstantInfos;
import com.valvotra.xiaochong.model.account.LoginBody;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.account.UpdateProfileBody;
import com.valvotra.xiaochong.model.account.WxLoginBody;
import com.valvotra.xiaochong.model.broad.BroadBody;
import com.valvotra.xiaochong.model.broad.BroadCreateResp;
import com.valvotra.xiaochong.model.broad.SendDetails;
import com.valvotra.xiaochong.model.charge.ChargeRecord;
import com.valvotra.xiaochong.model.charge.ChargeTiming;
import com.valvotra.xiaochong.model.charge.RecordDetail;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.charge.TerPowerResult;
import com.valvotra.xiaochong.model.img.ImgBody;
import com.valvotra.xiaochong.model.img.ImgUpload;
import com.valvotra.xiaochong.model.img.ImgUploadType;
import com.valvotra.xiaochong.model.img.UploadBody;
import com.valvotra.xiaochong.model.mer.MerInfo;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.model.pay.AlipayCheckResult;
import com.valvotra.xiaochong.model.pay.AlipayResult;
import com.valvotra.xiaochong.model.pay.WechatPayInfo;
import com.valvotra.xiaochong.model.recharge.AlipayPayInfo;
import com.valvotra.xiaochong.model.recharge.PrepayOrder;
import com.valvotra.xiaochong.model.recharge.RechargeOption;
import com.valvotra.xiaochong.model.recharge.WalletRecord;

import java.util.HashMap;
import java.util.List;

public enum RequestManager {
    /**
     * 单例类
     */
    instance;

    /**
     * 请求函数表
     */
    private HashMap<String, io.reactivex.disposables.Disposable> requestMap = new HashMap<>();

    /**
     * 参考Retrofit的结合RxJava的网络请求框架
     *
     * @param <T> 通用泛型
     * @return ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> passThrough(final ObservableTransformer transformer) {
        // Returns its argument unchanged. T is never checked, so the conversion to
        // ObservableTransformer<T, T> is unchecked.
        return transformer;
    }

    /**
     * 切换线程为 异步
     */
    public static final ObservableTransformer schedulerTransformer = observable -> applySchedulers(observable);

    /**
     * 建立请求函数表key -> requestFunction
     *
     * @param key        哈希表key
     * @param disposable 请求函数公用体
     */
    public void addRequest(String key, io.reactivex.disposables.Disposable disposable) {
        // A key already present is cancelled first, so only the newest request per key stays
        // tracked. For example, two fetchMerchantList calls with the same TAG leave only the
        // second one running.
        if (requestMap.containsKey(key)) {
            cancelRequest(key);
        }
        // put runs after the caller has already subscribed, so the request is live before it is
        // tracked.
        requestMap.put(key, disposable);
        logRequestMonitors();
    }

    /**
     * 取消请求并删除键
     *
     * @param key 哈希表key
     */
    public void cancelRequest(String key) {
        if (requestMap.containsKey(key)) {
            // dispose is skipped for a subscription that is already disposed. The key is removed
            // either way, and a key that is not in the map only triggers the log.
            if (!requestMap.get(key).isDisposed()) {
                requestMap.get(key).dispose();
            }
            requestMap.remove(key);
        }
        logRequestMonitors();
    }

    /**
     * 打印请求队列
     */
    private void logRequestMonitors() {
        StringBuilder requestSb = new StringBuilder("");
        // Iterates keySet, so keys are logged in HashMap order, not in the order the requests
        // started; this log runs on every add and cancel.
        for (String key : requestMap.keySet()) {
            requestSb.append(key).append("-->\n");
        }
        Log.d("Network", "monitorsRequestStatus:\n" + requestSb);
    }

    /**
     * 创建ApiService
     *
     * @return ApiService
     */
    private ApiService apiService;

    public ApiService getApiService() {
        // Created by create on the first call and reused after that. The null check is not
        // synchronized.
        if (apiService == null) {
            apiService = ApiService.ApiServiceFactory.create();
        }
        return apiService;
    }

    /**
     * 在IO线程访问网络, 主线程操作UI
     *
     * @param lift 网络请求体
     * @param <T>  Rx泛型
     * @return ObservableSource
     */
    private static <T> ObservableSource applySchedulers(Observable lift) {
        // subscribeOn puts the network call on the IO scheduler, unsubscribeOn runs upstream
        // disposal there too, and observeOn delivers onNext, onError and onComplete on the main
        // thread. This is what lets callers' consumers touch views. schedulerTransformer applies
        // exactly this to every request.
        return lift.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 请求结束时, 删除请求函数表中对应的key
     *
     * @param key 哈希表key
     * @throws Exception 可能抛出异常
     */
    private void cancelRequestInternal(String key) throws Exception {
        cancelRequest(key);
    }

    /**
     * 基于Lambda表达式在请求结束时移除网络请求
     *
     * @param key 哈希表key
     * @return 请求完成时的回调
     */
    public io.reactivex.functions.Action createCancelAction(final String key) {
        // The Action is passed as onComplete, so it runs only on normal completion. After onError
        // the key stays in requestMap until the same key is added again or cancelRequest is
        // called.
        return () -> cancelRequestInternal(key);
    }

    /**
     * 获取Merchant列表
     */
    public void fetchMerchantList(String TAG, double latitude, double longitude,
                                  Consumer<? super BaseResp<List<Merchant>>> nextAction,
                                  Consumer<Throwable> errorAction) {
        // getNearbyMerchants receives longitude first and latitude second, the reverse of this
        // method's parameter order.
        Observable<BaseResp<List<Merchant>>> observable = getApiService().getNearbyMerchants(longitude, latitude)
                .compose(passThrough(schedulerTransformer));
        // Every request method below repeats this subscribe-then-addRequest pair with the same
        // TAG; only the ApiService call and its arguments change.
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        // TAG is the map key, so different request types that share a TAG cancel each other. For
        // example, calling login and then fetchPersonalInfo under one TAG disposes the login if it
        // is still running.
        addRequest(TAG, subscribe);
    }

    public void sendRegisterCode(String TAG, String phone, String platForm,
                                 Consumer<BaseResp> nextAction,
                                 Consumer<Throwable> errorAction) {
        // compose(passThrough(schedulerTransformer)) adds only the thread switching of
        // applySchedulers; the response itself passes through untouched.
        Observable<BaseResp> observable = getApiService().sendRegisterCode(phone, platForm)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void sendBindCode(String TAG, String phone, String platForm,
                             Consumer<BaseResp> nextAction,
                             Consumer<Throwable> errorAction) {
        // Same shape as sendRegisterCode but calls sendBindCode; using one TAG for both would let
        // one cancel the other.
        Observable<BaseResp> observable = getApiService().sendBindCode(phone, platForm)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void login(String TAG, LoginBody body,
                      Consumer<? super BaseResp<PersonalInfo>> nextAction,
                      Consumer<Throwable> errorAction) {
        // The LoginBody is passed as given, with no checks here; the reply carries PersonalInfo
        // inside BaseResp.
        Observable<BaseResp<PersonalInfo>> observable = getApiService().login(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void loginWithWechat(String TAG, WxLoginBody wxLoginBody,
                                Consumer<? super BaseResp<PersonalInfo>> nextAction,
                                Consumer<Throwable> errorAction) {
        // Same flow as login, but with a WxLoginBody and the loginWithWechat endpoint; the reply
        // type is the same.
        Observable<BaseResp<PersonalInfo>> observable = getApiService().loginWithWechat(wxLoginBody)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchPersonalInfo(String TAG,
                                  Consumer<? super BaseResp<PersonalInfo>> nextAction,
                                  Consumer<Throwable> errorAction) {
        // No user id is passed; getUserInfo receives no arguments from here.
        Observable<BaseResp<PersonalInfo>> observable = getApiService().getUserInfo()
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void modifyUserInfo(String TAG, HashMap<String, String> map,
                               Consumer<BaseResp> nextAction,
                               Consumer<Throwable> errorAction) {
        // The map is handed over as is, so its keys and values are whatever the caller put in.
        Observable<BaseResp> observable = getApiService().modifyUserInfo(map).
                compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchRechargeOptions(String TAG,
                                     Consumer<? super BaseResp<List<RechargeOption>>> nextAction,
                                     Consumer<Throwable> errorAction) {
        Observable<BaseResp<List<RechargeOption>>> observable = getApiService().getPrepayRules()
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchWalletRecords(String TAG, int pageIndex, String userId,
                                   Consumer<? super BaseResp<List<WalletRecord>>> nextAction,
                                   Consumer<Throwable> errorAction) {
        // pageIndex and userId are passed straight through to getAccountDetails unchanged.
        Observable<BaseResp<List<WalletRecord>>> observable = getApiService().getAccountDetails(pageIndex, userId)
                .compose(passThrough(schedulerTransformer));
        // A second page load under the same TAG disposes the first if that one is still running,
        // so only the latest page reply reaches nextAction.
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchChargeRecords(String TAG, int pageIndex,
                                   Consumer<? super BaseResp<List<ChargeRecord>>> nextAction,
                                   Consumer<Throwable> errorAction) {
        // Only pageIndex is sent here, unlike fetchWalletRecords, which also passes a userId.
        Observable<BaseResp<List<ChargeRecord>>> observable = getApiService().getChargeRecords(pageIndex)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void createPrepayOrder(String TAG, String ruleId,
                                  Consumer<? super BaseResp<PrepayOrder>> nextAction,
                                  Consumer<Throwable> errorAction) {
        // The body is a one-entry map {"ruleId": ruleId}; HashMap accepts null, so a null ruleId
        // is still put in.
        HashMap<String, String> body = new HashMap<>();
        body.put("ruleId", ruleId);
        Observable<BaseResp<PrepayOrder>> observable = getApiService().createPrepayOrder(body)
                .compose(passThrough(schedulerTransformer));
        // If the caller reuses TAG while an order is still being created, the first subscription
        // is disposed. That only drops its reply; a request already sent is not withdrawn.
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);

    }

    public void createAlipayOrder(String TAG, String orderId,
                                  Consumer<? super BaseResp<AlipayPayInfo>> nextAction,
                                  Consumer<Throwable> errorAction) {
        // Sends {"orderId": orderId} to getAlipayPaymentInfo; createWechatOrder builds the same
        // body for its own endpoint.
        HashMap<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        Observable<BaseResp<AlipayPayInfo>> observable = getApiService().getAlipayPaymentInfo(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void checkAlipayResult(String TAG, AlipayResult body,
                                  Consumer<? super BaseResp<AlipayCheckResult>> nextAction,
                                  Consumer<Throwable> errorAction) {
        // Passes the AlipayResult to confirmAlipayPayment; confirmAlipayCallback below sends the
        // same type to confirmAlipayCallback instead.
        Observable<BaseResp<AlipayCheckResult>> observable = getApiService().confirmAlipayPayment(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void createWechatOrder(String TAG, String orderId,
                                  Consumer<? super BaseResp<WechatPayInfo>> nextAction,
                                  Consumer<Throwable> errorAction) {
        HashMap<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        Observable<BaseResp<WechatPayInfo>> observable = getApiService().getWechatPaymentInfo(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void openCharger(String TAG, String terId,
                            boolean keepCharge,
                            Consumer<BaseResp> nextAction,
                            Consumer<Throwable> errorAction) {
        // keepCharge is sent as an int flag: true becomes 1, false becomes 0.
        Observable<BaseResp> observable = getApiService().openCharger(terId, keepCharge ? 1 : 0)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(nextAction, errorAction, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchChargeTiming(String TAG,
                                  Consumer<? super BaseResp<ChargeTiming>> onSuccess,
                                  Consumer<Throwable> onError) {
        // Takes no arguments, and each call is a single fetch. Polling means calling this again,
        // and reusing TAG disposes a poll still in flight.
        Observable<BaseResp<ChargeTiming>> observable = getApiService().getChargingInfo()
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void stopCharge(String TAG,
                           Consumer<? super BaseResp<StopResult>> onSuccess,
                           Consumer<Throwable> onError) {
        // No terminal or order is named; stopCharge is called with no arguments, and the reply is
        // typed as StopResult.
        Observable<BaseResp<StopResult>> observable = getApiService().stopCharge()
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void payChargeDetail(String TAG, String billId, int payType,
                                Consumer<? super BaseResp<JsonObject>> onSuccess,
                                Consumer<Throwable> onError) {
        // Object values let the map mix a String and an int. billId is sent under the key
        // "detailId" and payType as a number, for example {"detailId": "b1", "payType": 2}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("detailId", billId);
        map.put("payType", payType);
        Observable<BaseResp<JsonObject>> observable = getApiService().payForCharge(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchChargeStatus(String TAG,
                                  Consumer<? super BaseResp<StopResult2>> onSuccess,
                                  Consumer<Throwable> onError) {
        // Uses the StopResult2 reply type, not the StopResult that stopCharge returns.
        Observable<BaseResp<StopResult2>> observable = getApiService().getChargeStatus()
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void payByWechat(String TAG, String orderId,
                            Consumer<? super BaseResp<WechatPayInfo>> onSuccess,
                            Consumer<Throwable> onError) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // payType is fixed at 1 here and at 2 in payByAlipay; both send an orderId and payType
        // map, each to its own endpoint.
        map.put("payType", 1);
        Observable<BaseResp<WechatPayInfo>> observable = getApiService().getXcWechatPaymentInfo(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void payByAlipay(String TAG, String orderId,
                            Consumer<? super BaseResp<AlipayPayInfo>> onSuccess,
                            Consumer<Throwable> onError) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Same body as payByWechat with payType 2, for example {"orderId": "o1", "payType": 2}.
        map.put("payType", 2);
        Observable<BaseResp<AlipayPayInfo>> observable = getApiService().getXcAlipayPaymentInfo(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void confirmAlipayCallback(String TAG, AlipayResult body,
                                      Consumer<? super BaseResp<AlipayCheckResult>> onSuccess,
                                      Consumer<Throwable> onError) {
        Observable<BaseResp<AlipayCheckResult>> observable = getApiService().confirmAlipayCallback(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchTerminalPower(String TAG, String terNumber,
                                   Consumer<? super BaseResp<TerPowerResult>> onSuccess,
                                   Consumer<Throwable> onError) {
        // terNumber is passed straight to checkTerminalPower; the reply is a TerPowerResult in
        // BaseResp.
        Observable<BaseResp<TerPowerResult>> observable = getApiService().checkTerminalPower(terNumber)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchRecordDetail(String TAG, String recordId,
                                  Consumer<? super BaseResp<RecordDetail>> onSuccess,
                                  Consumer<Throwable> onError) {
        // recordId goes to getChargeDetail unchanged; the reply is a single RecordDetail.
        Observable<BaseResp<RecordDetail>> observable = getApiService().getChargeDetail(recordId)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchMerchantInfo(String TAG, String merId,
                                  Consumer<? super BaseResp<MerInfo>> onSuccess,
                                  Consumer<Throwable> onError) {
        // The MerInfo in the reply carries its terminal list, so one call fills both the merchant
        // and its TerInfo entries.
        Observable<BaseResp<MerInfo>> observable = getApiService().getMerchantInfo(merId)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchImageUploadInfo(String TAG, @ImgUploadType.Type String type,
                                     Consumer<? super BaseResp<ImgUpload>> onSuccess,
                                     Consumer<Throwable> onError) {
        // type is passed to getUploadToken unchanged, whatever string it holds.
        Observable<BaseResp<ImgUpload>> observable = getApiService().getUploadToken(type)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void uploadImage(String TAG, UploadBody body,
                            Consumer<BaseResp> onSuccess,
                            Consumer<Throwable> onError) {
        // Every upload goes to uploadFaceImage, whatever the UploadBody describes.
        Observable<BaseResp> observable = getApiService().uploadFaceImage(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchImageList(String TAG, String merId, @ImgUploadType.Type String type,
                               Consumer<? super BaseResp<List<ImgBody>>> onSuccess,
                               Consumer<Throwable> onError) {
        // Sends merId and type together; type is the same kind of ImgUploadType string as in
        // fetchImageUploadInfo.
        Observable<BaseResp<List<ImgBody>>> observable = getApiService().getMerchantImages(merId, type)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void submitComment(String TAG, String comment,
                              Consumer<BaseResp> onSuccess,
                              Consumer<Throwable> onError) {
        HashMap<String, String> map = new HashMap<>();
        // The text is sent as {"comment": comment}; an empty or null string is still put in the
        // map.
        map.put("comment", comment);
        Observable<BaseResp> observable = getApiService().postComment(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void createBroadcast(String TAG, BroadBody body,
                                Consumer<? super BaseResp<BroadCreateResp>> onSuccess,
                                Consumer<Throwable> onError) {
        Observable<BaseResp<BroadCreateResp>> observable = getApiService().createBroadcastPlan(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void payBroadPlanByWallet(String TAG, String planId,
                                     Consumer<BaseResp> onSuccess,
                                     Consumer<Throwable> onError) {
        HashMap<String,String> map=new HashMap<>();
        // All three payBroadPlan methods send the same {"planId": planId} body and differ only in
        // endpoint and reply type. The wallet call gets a plain BaseResp, the Alipay call an
        // AlipayPayInfo, and the WeChat call a WechatPayInfo.
        map.put("planId",planId);
        Observable<BaseResp> observable = getApiService().payAdWallet(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void payBroadPlanByAlipay(String TAG, String planId,
                                     Consumer<? super BaseResp<AlipayPayInfo>> onSuccess,
                                     Consumer<Throwable> onError) {
        HashMap<String,String> map=new HashMap<>();
        map.put("planId",planId);
        Observable<BaseResp<AlipayPayInfo>> observable = getApiService().payAdAlipay(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void payBroadPlanByWechat(String TAG, String planId,
                                     Consumer<? super BaseResp<WechatPayInfo>> onSuccess,
                                     Consumer<Throwable> onError) {
        HashMap<String,String> map=new HashMap<>();
        map.put("planId",planId);
        Observable<BaseResp<WechatPayInfo>> observable = getApiService().payAdWechat(map)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchSendDetails(String TAG, int pageIndex, String applicantId,
                                 Consumer<? super BaseResp<List<SendDetails>>> onSuccess,
                                 Consumer<Throwable> onError) {
        // pageIndex and applicantId go to getAdPlanStates in that order.
        Observable<BaseResp<List<SendDetails>>> observable = getApiService().getAdPlanStates(pageIndex,applicantId)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchMessages(String TAG, String userId,
                              Consumer<? super BaseResp<List<MsgItem>>> onSuccess,
                              Consumer<Throwable> onError) {
        // userId goes to getMessages as is; the reply is a list of MsgItem.
        Observable<BaseResp<List<MsgItem>>> observable = getApiService().getMessages(userId)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess, onError, createCancelAction(TAG));
        addRequest(TAG, subscribe);
    }

    public void fetchConstantInfos(String TAG,
                                   Consumer<ConstantInfos> onSuccess,
                                   Consumer<Throwable> onError) {
        // These four calls only build Observables; no request starts until the zip below is
        // subscribed.
        Observable<? extends BaseResp> ages = getApiService().getAgeGroups();
        Observable<? extends BaseResp> genders = getApiService().getGenderGroups();
        Observable<? extends BaseResp> edus = getApiService().getEducationGroups();
        Observable<? extends BaseResp> jobs = getApiService().getJobGroups();
        // The sources are zipped in the order of the lambda's parameters; reordering them means
        // reordering those too.
        Observable<ConstantInfos> zip = Observable.zip(genders, ages, edus, jobs, (genderResp, ageResp, eduResp, jobResp) -> {
            // zip takes the first item of each source, so this lambda runs once, after all four
            // replies have arrived.
            if (genderResp.isSuccess() && ageResp.isSuccess() && eduResp.isSuccess() && jobResp.isSuccess()) {
                ConstantInfos infos = new ConstantInfos();
                // The raw List casts are unchecked; each list holds whatever element type its
                // ApiService response declares.
                infos.setGenders((List) genderResp.getData());
                infos.setAges((List) ageResp.getData());
                infos.setEdus((List) eduResp.getData());
                infos.setJobs((List) jobResp.getData());
                return infos;
            }
            // RxJava 2 rejects a null result from the zipper with a NullPointerException sent to
            // onError, so any unsuccessful reply ends up there, not in onSuccess.
            return null;
        });
        // schedulerTransformer is applied to the zipped Observable, so all four sources are
        // subscribed on the IO scheduler and onSuccess receives the ConstantInfos on the main
        // thread. An error in any one source ends the whole zip through onError.
        io.reactivex.disposables.Disposable subscribe = zip.compose(passThrough(schedulerTransformer))
                .subscribe(onSuccess, onError, createCancelAction(TAG));
        // All four sources share one Disposable under TAG, so cancelRequest(TAG) stops every one
        // that is still running.
        addRequest(TAG, subscribe);
    }

    public void updateProfile(String TAG, UpdateProfileBody body,
                              Consumer<BaseResp> onSuccess,
                              Consumer<Throwable> onError) {
        // UpdateProfileBody goes to updateProfile as a typed body, whereas modifyUserInfo sends a
        // free-form map.
        Observable<BaseResp> observable = getApiService().updateProfile(body)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess,onError,createCancelAction(TAG));
        addRequest(TAG,subscribe);
    }

    public void openRedPacket(String TAG,String packetId,String userId,
                              Consumer<? super BaseResp<String>> onSuccess,
                              Consumer<Throwable> onError) {
        // packetId and userId are passed in that order; the reply's data is a plain String.
        Observable<BaseResp<String>> observable = getApiService().openRedPacket(packetId,userId)
                .compose(passThrough(schedulerTransformer));
        io.reactivex.disposables.Disposable subscribe = observable.subscribe(onSuccess,onError,createCancelAction(TAG));
        addRequest(TAG,subscribe);
    }
}
