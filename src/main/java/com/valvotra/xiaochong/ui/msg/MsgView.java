/*
 * Callback through which MsgPresenter delivers the loaded message list.
 */
package com.valvotra.xiaochong.ui.msg;

import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface MsgView extends BaseView{
    void showMessages(List<MsgItem> messages);
}
