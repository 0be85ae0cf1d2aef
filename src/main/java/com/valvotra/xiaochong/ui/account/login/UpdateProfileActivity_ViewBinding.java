/*
 * Connects UpdateProfileActivity's annotated fields to the inflated views and routes clicks on the
 * six clickable views to onViewClicked. The constructor looks up each view in source and stores it
 * on the target. For each clickable view it also keeps a private reference and installs a
 * debouncing listener. unbind undoes this once: it nulls the target's fields, removes the
 * listeners through those private references and drops the target, so a second call throws.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private UpdateProfileActivity target;

  /**
   * Private copies of the clickable views. They are needed because unbind clears the target's
   * fields before it removes the listeners.
   */
  private View viewGenderMan;

  private View viewGenderFemale;

  private View viewAge;

  private View viewEdu;

  private View viewJob;

  private View viewUpdate;

  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout. The
    // gender rows are stored as plain Views, so no cast follows.
    view = Utils.findRequiredView(source, R.id.update_profile_v_gender_man, "field 'v_genderMan' and method 'onViewClicked'");
    target.v_genderMan = view;
    viewGenderMan = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, then passes
    // the view to the shared onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check icons only show state, so they are bound with no listener and no private copy.
    target.iv_manSelected = Utils.findRequiredViewAsType(source, R.id.update_profile_iv_gender_man_chosen, "field 'iv_manSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.update_profile_v_gender_female, "field 'v_genderFemale' and method 'onViewClicked'");
    target.v_genderFemale = view;
    viewGenderFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_femaleSelected = Utils.findRequiredViewAsType(source, R.id.update_profile_iv_gender_female_chosen, "field 'iv_femaleSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.update_profile_et_age, "field 'tv_age' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before storing it; the update button below
    // is checked as a Button in the same way.
    target.tv_age = Utils.castView(view, R.id.update_profile_et_age, "field 'tv_age'", TextView.class);
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_profile_et_edu, "field 'tv_edu' and method 'onViewClicked'");
    target.tv_edu = Utils.castView(view, R.id.update_profile_et_edu, "field 'tv_edu'", TextView.class);
    viewEdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_profile_et_job, "field 'tv_job' and method 'onViewClicked'");
    target.tv_job = Utils.castView(view, R.id.update_profile_et_job, "field 'tv_job'", TextView.class);
    viewJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_profile_btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.update_profile_btn_update, "field 'btn_update'", Button.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_genderMan = null;
    target.iv_manSelected = null;
    target.v_genderFemale = null;
    target.iv_femaleSelected = null;
    target.tv_age = null;
    target.tv_edu = null;
    target.tv_job = null;
    target.btn_update = null;

    // Listeners are removed through the saved references, because the target's fields were nulled
    // just above.
    viewGenderMan.setOnClickListener(null);
    viewGenderMan = null;
    viewGenderFemale.setOnClickListener(null);
    viewGenderFemale = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewEdu.setOnClickListener(null);
    viewEdu = null;
    viewJob.setOnClickListener(null);
    viewJob = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
