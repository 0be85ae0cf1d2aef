/*
 * Handles profile edits for PersonalActivity. A nickname is sent to the server, and once it is
 * accepted the profile is refetched and shown. An avatar goes through a chain: uploadImages
 * requests upload credentials, onUploadTokenReceived wraps each path, and uploadToOss hands them
 * to OssUploader. OssUploader's onUploadSuccess triggers commitUploadedImages, and
 * onImagesCommitted then asks the view to reload. Each stage updates the loading message, and a
 * failure at any stage hides it.
 */
package com.valvotra.xiaochong.ui.account.personal;

import android.text.TextUtils;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.img.ImaOssBody;
import com.valvotra.xiaochong.model.img.ImgUpload;
import com.valvotra.xiaochong.model.img.ImgUploadType;
import com.valvotra.xiaochong.model.img.UploadBody;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.ToastUtils;
import com.valvotra.xiaochong.util.image.OssUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PersonalPresenter extends BasePresenter<PersonalView> implements OssUploader.UploadCallback{
    /**
     * Created on the first upload and reused, with this presenter as its callback.
     */
    private OssUploader imageUploader;
    /**
     * Kept from uploadImages because the uploader's success callback supplies only keys; a new
     * upload overwrites both fields.
     */
    private String userId;
    private String imageType;

    /**
     * An empty or null nickname gets a toast and no request.
     */
    void updateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("请输入昵称！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickname);
        RequestManager.instance.modifyUserInfo("put_user_info"
                , params
                , resp -> onNicknameUpdated(resp)
                , new HttpErrorHandler().createErrorConsumer(null));
    }

    /**
     * The response body is ignored; success only triggers a profile refetch, whose result is
     * dropped if the view has gone.
     */
    private void onNicknameUpdated(BaseResp resp) throws Exception {
        //更新数据
        fetchUserInfo(personalInfo -> {
            if (isViewAttached()) {
                view.showPersonalInfo((PersonalInfo) personalInfo);
            }
        });
    }

    void uploadImages(String userId, @ImgUploadType.Type String imageType, List<String> imageList) {
        this.imageType = imageType;
        this.userId = userId;
        showMessage("准备上传图片");
        RequestManager.instance.fetchImageUploadInfo("getUploadToken"
                , imageType
                , resp -> onUploadTokenReceived(imageList, userId, imageType, resp)
                , new HttpErrorHandler().createErrorConsumer(new ResultCallback() {

                    @Override
                    public void onFinish() {
                        // A token request failure ends the loading indicator started by
                        // showMessage.
                        PersonalPresenter.this.hideLoading();
                    }
                }));
    }

    /**
     * Builds one body per path, all with the same user and type, then reads the credentials from
     * the response data.
     */
    private void onUploadTokenReceived(List<String> imageList, String userId, String imageType, BaseResp resp) throws Exception {
        List<ImaOssBody> bodyList = new ArrayList<>();
        for (String eachImage : imageList) {
            ImaOssBody imaOssBody = new ImaOssBody();
            imaOssBody.setImgPath(eachImage);
            imaOssBody.setUserId(userId);
            imaOssBody.setType(imageType);
            bodyList.add(imaOssBody);
        }
        uploadToOss((ImgUpload) resp.getData(), bodyList);
    }

    private void uploadToOss(ImgUpload imgUpload, List<ImaOssBody> imageList) {
        showMessage("正在上传图片,请稍后");
        if (imageUploader == null) {
            imageUploader = new OssUploader(this);
        }
        imageUploader.upload(imgUpload, imageList);
    }

    /**
     * Sends the keys from the uploader as the sort list, together with the remembered user id and
     * type.
     */
    private void commitUploadedImages(List<String> keyList) {
        showMessage("图片上传即将完成");
        UploadBody uploadBody = new UploadBody();
        uploadBody.setUserId(userId);
        uploadBody.setBucket("xclife00");
        uploadBody.setImageType(imageType);
        uploadBody.setSortList(keyList);
        RequestManager.instance.uploadImage("uploadImg"
                , uploadBody
                , resp -> onImagesCommitted(resp)
                , new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
                    @Override
                    public void onFinish() {
                        PersonalPresenter.this.hideLoading();
                    }
                }));
    }

    /**
     * The loading indicator is hidden and the reload requested only while the view is attached.
     */
    private void onImagesCommitted(BaseResp resp) throws Exception {
        if (isViewAttached()) {
            view.loadUserInfo();
            hideLoading();
        }
    }

    @Override
    public void onUploadSuccess(List<String> keyList) {
        com.orhanobut.logger.Logger.i("uploadSuccess");
        commitUploadedImages(keyList);
    }

    /**
     * No commit follows a failed upload; only the loading indicator ends.
     */
    @Override
    public void onUploadError() {
        com.orhanobut.logger.Logger.e("uploadError.");
        hideLoading();
    }

    void loadUserInfo() {
        fetchUserInfo(personalInfo -> {
            if (isViewAttached()) {
                view.showPersonalInfo((PersonalInfo) personalInfo);
            }
        });
    }
}
