/*
 * Contract letting PersonalPresenter show a profile on the screen or ask it to reload one.
 */
package com.valvotra.xiaochong.ui.account.personal;

import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BaseView;

interface PersonalView extends BaseView {
    void showPersonalInfo(PersonalInfo personalInfo);

    void loadUserInfo();
}
