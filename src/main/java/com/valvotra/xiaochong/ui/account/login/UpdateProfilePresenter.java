/*
 * Loads the profile option lists and submits the chosen profile for an UpdateProfileView.
 * loadProfileOptions fetches ConstantInfos, and dispatchInfos passes them on only if all four
 * lists are non-empty; a network error and an incomplete reply both end in onInitFailed.
 * submitProfile packs the ids of the four chosen items into an UpdateProfileBody. A successful
 * reply marks the account's profile as uploaded before the view is told through post, and an
 * unsuccessful one shows the server's message.
 */
package com.valvotra.xiaochong.ui.account.login;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.ConstantInfos;
import com.valvotra.xiaochong.model.account.ConstantItem;
import com.valvotra.xiaochong.model.account.UpdateProfileBody;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.ToastUtils;

import io.reactivex.functions.Consumer;

class UpdateProfilePresenter extends BasePresenter<UpdateProfileView> {

    void loadProfileOptions(){

        Consumer<ConstantInfos> success = this::dispatchInfos;
        // The failure callback reports onInitFailed from onFinish, so a network error ends the
        // same way as incomplete data.
        Consumer<Throwable> failure = new HttpErrorHandler().createErrorConsumer(new ResultCallback(){
            @Override
            public void onFinish() {
                super.onFinish();
                if(isViewAttached()){
                    view.onInitFailed();
                }
            }
        });
        RequestManager.instance.fetchConstantInfos("getUserProfileInfos",success,failure);
    }

    /** 分配返回的数据 */
    private void dispatchInfos(ConstantInfos constantInfos)throws Exception{

        // 校验数据是否完整
        if(constantInfos.getAges()==null||constantInfos.getAges().size()<=0){
            if(isViewAttached()){
                view.onInitFailed();
            }
            return;
        }else if(constantInfos.getGenders() == null || constantInfos.getGenders().size() < 1){
            if(isViewAttached()){
                view.onInitFailed();
            }
            return;
        }else if(constantInfos.getEdus() == null || constantInfos.getEdus().size() <= 0){
            if(isViewAttached()){
                view.onInitFailed();
            }
            return;
        }else if(constantInfos.getJobs() == null || constantInfos.getJobs().size() <= 0){
            if(isViewAttached()){
                view.onInitFailed();
            }
            return;
        }

        // Reached only when all four lists hold at least one item. A non-empty gender list does
        // not guarantee that both gender entries the activity looks for are present.
        if(isViewAttached()){
            view.onInfosLoaded(constantInfos);
        }
    }

    /** 提交完善资料 */
    void submitProfile(ConstantItem selectedGender,ConstantItem selectedAge,ConstantItem selectedEdu,ConstantItem selectedJob){

        Consumer<BaseResp> success =this::onUpdateResponse;
        Consumer<Throwable> failure = new HttpErrorHandler().createErrorConsumer(new ResultCallback(){
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

        // 打包
        UpdateProfileBody updateProfileBody = new UpdateProfileBody();
        // Each field receives the id of the chosen item; the job's id goes into the profession
        // field.
        updateProfileBody.setAgeGroupId(selectedAge.getId());
        updateProfileBody.setEducationGroupId(selectedEdu.getId());
        updateProfileBody.setGenderGroupId(selectedGender.getId());
        updateProfileBody.setProfession(selectedJob.getId());

        RequestManager.instance.updateProfile("updateProfile",updateProfileBody,success,failure);
    }

    private void onUpdateResponse(BaseResp resp)throws Exception{
        // Account state is updated whether or not the view is still attached; only the view
        // callback depends on attachment.
        if(resp.isSuccess()){
            AccountInfo.getInstance().uploadProfileOk();

            // notifyUpdateSuccess ignores the data it is given and only checks that the view is
            // still attached.
            post(data -> notifyUpdateSuccess(data));
        }else {
            ToastUtils.show(resp.getMessage());
        }
    }

    private void notifyUpdateSuccess(Object data){
        if(isViewAttached()){
            view.onUpdateSuccess();
        }
    }
}
