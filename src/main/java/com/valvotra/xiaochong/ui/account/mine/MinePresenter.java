package com.valvotra.xiaochong.ui.account.mine;

import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BasePresenter;

class MinePresenter extends BasePresenter<MineView> {

    /**
     * Refetches the user profile. A result that arrives after the view
     * detaches is dropped.
     */
    void refreshPersonalInfo() {
        fetchUserInfo(personalInfo -> {
            if (isViewAttached()) {
                view.showPersonalInfo((PersonalInfo) personalInfo);
            }
        });
    }
}
