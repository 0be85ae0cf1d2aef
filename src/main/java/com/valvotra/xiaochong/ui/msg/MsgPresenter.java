/*
 * Fetches the message list for the alias stored in PrefsStore and hands it to MsgView. showMessage
 * is called before the request, and hideLoading is called afterwards on both the success path and
 * the error path. Only a successful response reaches the view.
 */
package com.valvotra.xiaochong.ui.msg;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.PrefsStore;

import java.util.List;

class MsgPresenter extends BasePresenter<MsgView> {

    void loadMessages() {
        showMessage("获取消息中");
        Consumer<BaseResp> success = resp -> handleResponse(resp);
        Consumer<Throwable> error = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        String jpushAlias = PrefsStore.getJpushAlias();
        RequestManager.instance.fetchMessages("getNewMsg", jpushAlias, success, error);
    }

    private void handleResponse(BaseResp resp) throws Exception {
        // hideLoading is called before the success check, so it also runs for an unsuccessful
        // response, which otherwise produces no view call.
        hideLoading();
        if (resp.isSuccess()) {
            if (isViewAttached()) {
                // Unchecked cast: the data of this response is taken to be a List of MsgItem.
                view.showMessages((List<MsgItem>) resp.getData());
            }
        }
    }
}
