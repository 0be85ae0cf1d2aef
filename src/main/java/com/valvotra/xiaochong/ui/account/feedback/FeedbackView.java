/*
 * Callback the feedback presenter uses after an accepted submission.
 */
package com.valvotra.xiaochong.ui.account.feedback;

import com.valvotra.xiaochong.ui.BaseView;

interface FeedbackView extends BaseView {
    void showThanksDialog();
}
