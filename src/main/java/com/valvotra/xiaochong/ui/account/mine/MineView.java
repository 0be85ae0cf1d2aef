/*
 * Lets MinePresenter hand a refetched profile back to the account screen.
 */
package com.valvotra.xiaochong.ui.account.mine;

import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BaseView;

interface MineView extends BaseView {
    void showPersonalInfo(PersonalInfo personalInfo);
}
