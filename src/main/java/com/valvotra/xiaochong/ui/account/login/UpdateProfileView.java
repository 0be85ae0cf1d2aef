/*
 * Callbacks UpdateProfilePresenter uses to deliver the option lists, report a failed load and
 * confirm a saved profile.
 */
package com.valvotra.xiaochong.ui.account.login;

import com.valvotra.xiaochong.model.account.ConstantInfos;
import com.valvotra.xiaochong.ui.BaseView;

public interface UpdateProfileView extends BaseView {

    void onInfosLoaded(ConstantInfos constantInfos);

    void onInitFailed();

    void onUpdateSuccess();
}
