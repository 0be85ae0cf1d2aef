/*
 * Lets a user pick gender, age group, education and job from option lists supplied by the server,
 * then submit them. onCreate disables every picker and asks UpdateProfilePresenter for the
 * options; onInfosLoaded enables the pickers again once the lists arrive, and a failed load closes
 * the screen with RESULT_CANCELED. Age, education and job are chosen in one shared ChoseDialog,
 * whose request code routes the choice back through onItemChose, while gender is picked by tapping
 * one of two rows. submitUpdate passes all four choices to the presenter, and onUpdateSuccess
 * finishes with RESULT_OK.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.ConstantInfos;
import com.valvotra.xiaochong.model.account.ConstantItem;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.List;

public class UpdateProfileActivity extends MvpActivity implements ChoseDialog.OnItemChoseListener, UpdateProfileView {
    /*性别*/
    @BindView(R.id.update_profile_v_gender_man)
    View v_genderMan;
    @BindView(R.id.update_profile_iv_gender_man_chosen)
    ImageView iv_manSelected;
    @BindView(R.id.update_profile_v_gender_female)
    View v_genderFemale;
    @BindView(R.id.update_profile_iv_gender_female_chosen)
    ImageView iv_femaleSelected;
    @BindView(R.id.update_profile_et_age)
    TextView tv_age;
    @BindView(R.id.update_profile_et_edu)
    TextView tv_edu;
    @BindView(R.id.update_profile_et_job)
    TextView tv_job;

    @BindView(R.id.update_profile_btn_update)
    Button btn_update;

    /**
     * Null until onInfosLoaded. The picker clicks read it, which is why those views stay disabled
     * until then.
     */
    private ConstantInfos constantInfos;
    /**
     * Created on first use and reused by all three pickers.
     */
    private ChoseDialog choseDialog;

    /**
     * Current choices. Each stays null until picked, and submitUpdate refuses to send while any of
     * them is null.
     */
    private ConstantItem selectedGender,selectedAge,selectedEdu,selectedJob;
    /**
     * The gender entries found by findGenderItems; tapping a gender row copies one of these into
     * selectedGender.
     */
    private ConstantItem maleItem,femaleItem;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ButterKnife.bind(this);

        setTitle("完善个人信息",true);
        // 初始化性别选择view
        v_genderMan.setClickable(false);
        v_genderFemale.setClickable(false);
        tv_age.setClickable(false);
        tv_edu.setClickable(false);
        tv_job.setClickable(false);

        // 初始化
        ((UpdateProfilePresenter) presenter).loadProfileOptions();
    }

    public UpdateProfilePresenter newPresenter() {
        return new UpdateProfilePresenter();
    }

    /**
     * A gender row resets both check icons, marks its own icon and takes the matching item. Each
     * of the three text fields opens the dialog with its own request code and option list, and the
     * button validates and submits.
     */
    @OnClick({R.id.update_profile_v_gender_man, R.id.update_profile_v_gender_female, R.id.update_profile_et_age, R.id.update_profile_et_edu, R.id.update_profile_et_job, R.id.update_profile_btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_profile_v_gender_man:
                resetGenderIcons();
                iv_manSelected.setImageResource(R.drawable.pay_chosen);
                selectedGender = maleItem;
                break;
            case R.id.update_profile_v_gender_female:
                resetGenderIcons();
                iv_femaleSelected.setImageResource(R.drawable.pay_chosen);
                selectedGender = femaleItem;
                break;
            case R.id.update_profile_et_age:
                // 257, 258 and 259 only tag which list the dialog shows, so onItemChose knows
                // which field to fill.
                showChoseDialog(257,"请选择您的年龄段",constantInfos.getAges());
                break;
            case R.id.update_profile_et_edu:
                showChoseDialog(258,"请选择您的学历",constantInfos.getEdus());
                break;
            case R.id.update_profile_et_job:
                showChoseDialog(259,"请选择您的工作",constantInfos.getJobs());
                break;
            case R.id.update_profile_btn_update:
                submitUpdate();
                break;
        }
    }

    private void resetGenderIcons(){
        iv_manSelected.setImageResource(R.drawable.pay_no_chosen);
        iv_femaleSelected.setImageResource(R.drawable.pay_no_chosen);
    }

    @Override
    public void onInfosLoaded(ConstantInfos constantInfos) {
        this.constantInfos = constantInfos;
        findGenderItems();
        v_genderMan.setClickable(true);
        v_genderFemale.setClickable(true);
        tv_age.setClickable(true);
        tv_edu.setClickable(true);
        tv_job.setClickable(true);
    }

    /**
     * Matches entries by their constant value, one for each gender text. If a list lacks one, that
     * item stays null, so tapping its row leaves selectedGender null and submitting still asks for
     * a gender. If several entries match, the last one wins.
     */
    private void findGenderItems(){
        for(ConstantItem item : constantInfos.getGenders()){
            Log.d("UpdateProfileActivity", "setGender: item --》 "+ item.toString());
            if(item.getConstantValue().equals("男")){
                maleItem = item;
                Log.d("UpdateProfileActivity", "setGender: nan ");
            }
            if(item.getConstantValue().equals("女")){
                femaleItem = item;
                Log.d("UpdateProfileActivity", "setGender: nv");
            }
        }
    }

    @Override
    public void onInitFailed() {
        ToastUtils.show("初始数据失败！请稍后再试。");
        // The caller of start receives RESULT_CANCELED for request code 274.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onUpdateSuccess() {

        // The Intent is empty; only the RESULT_OK code tells the caller anything.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    /**
     * requestCode is handed to the dialog and comes back with the choice in onItemChose.
     */
    private void showChoseDialog(final int requestCode, String title, List<ConstantItem> items){
        if(choseDialog == null){
            choseDialog = new ChoseDialog(activity);
            choseDialog.setListener(this);
        }

        choseDialog.showItems(title,requestCode, items);
    }

    @Override
    public void onItemChose(int requestCode, ConstantItem chosen) {
        // Any other request code is ignored.
        switch (requestCode){
            case 257:
                selectedAge = chosen;
                tv_age.setText(selectedAge.getConstantValue());
                break;
            case 258:
                selectedEdu = chosen;
                tv_edu.setText(selectedEdu.getConstantValue());
                break;
            case 259:
                selectedJob = chosen;
                tv_job.setText(selectedJob.getConstantValue());
                break;
        }
    }

    /**
     * Fields are checked in the order gender, age, education, job. The first missing one gets a
     * toast and nothing is sent. The job check is a separate if, but every earlier failure
     * returns, so the order and the outcome are the same.
     */
    private void submitUpdate(){

        if(selectedGender == null){
            ToastUtils.show("请选择性别");
            return;
        }else if(selectedAge == null){
            ToastUtils.show("请选择年龄");
            return;
        }else if(selectedEdu == null){
            ToastUtils.show("请选择学历");
            return;
        }if(selectedJob == null){
            ToastUtils.show("请选择工作");
            return;
        }else {
            // 向服务器提交
            ((UpdateProfilePresenter) presenter).submitProfile(selectedGender,selectedAge,selectedEdu,selectedJob);
        }
    }

    /**
     * Uses request code 274, so the caller's onActivityResult sees that code with the result set
     * by onInitFailed, onUpdateSuccess or onBackPressed.
     */
    public static void start(Activity activity){
        activity.startActivityForResult(new Intent(activity,UpdateProfileActivity.class), 274);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }
}
