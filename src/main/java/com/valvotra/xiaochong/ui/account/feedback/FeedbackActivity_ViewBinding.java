/*
 * Finds the feedback input and submit button in the inflated layout and assigns them to the
 * activity's fields. It routes submit clicks through a debouncing listener to onViewClicked.
 * unbind reverses this by clearing the fields and the listener, and a second unbind throws.
 */
package com.valvotra.xiaochong.ui.account.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View viewSubmit;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.et_input = Utils.findRequiredViewAsType(source, R.id.feedback_et_input, "field 'et_input'", EditText.class);
        // findRequiredView fails with this description if the layout lacks the button.
        view = Utils.findRequiredView(source, R.id.feedback_btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.feedback_btn_submit, "field 'btn_submit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Debouncing drops repeated taps that arrive before the next frame, so a double
                // tap cannot submit twice.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind sees null and throws instead of clearing twice.
        this.target = null;

        target.et_input = null;
        target.btn_submit = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
