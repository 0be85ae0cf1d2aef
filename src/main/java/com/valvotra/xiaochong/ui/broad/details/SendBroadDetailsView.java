/*
 * Callbacks the send-details presenter uses: showDetails with a loaded page, which may be null or
 * empty, and stopRefresh after a failed request.
 */
package com.valvotra.xiaochong.ui.broad.details;

import com.valvotra.xiaochong.model.broad.SendDetails;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

public interface SendBroadDetailsView extends BaseView {

    void showDetails(List<SendDetails> remoteData);

    void stopRefresh();
}
