package com.valvotra.xiaochong.util.map;

import com.valvotra.xiaochong.model.Merchant;

public interface MarkerListener {

    /**
     * Called when a camera animation starts.
     */
    void onCameraMoveStarted();

    /**
     * Called with the tapped marker's Merchant after the route search has started.
     */
    void onMerchantSelected(Merchant merchant);
}
