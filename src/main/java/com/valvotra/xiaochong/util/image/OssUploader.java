package com.valvotra.xiaochong.util.image;

import a.a.l;

import android.util.Log;

import com.a.a.a.a.b.a.g;
import com.a.a.a.a.c_2;
import com.a.a.a.a.d.i;
import com.a.a.a.a.d.j;
import com.a.a.a.a.d_2;
import com.a.a.a.a.e_2;
import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.model.img.ImaOssBody;
import com.valvotra.xiaochong.model.img.ImgUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云OSS上传
 */
public class OssUploader {

    /**
     * May be null; every use of the callback below is guarded.
     */
    private UploadCallback callback;
    /**
     * Rebuilt on each upload() call; uploadBody uses whichever client was assigned last.
     */
    private c_2 ossClient;
    /**
     * Object keys of finished uploads. The same list object is passed to onSuccess and is emptied
     * by the next upload.
     */
    private List<String> uploadedPaths;

    public OssUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(ImgUpload imgUpload, List<ImaOssBody> ossBodies) {
        g credentialProvider = new g(
                imgUpload.getAccessKeyId(), imgUpload.getAccessKeySecret(), imgUpload.getSecurityToken());
        // Must be assigned before uploadAll runs, since every item's upload reads this field.
        ossClient = new d_2(
                MyApplication.getInstance().getApplicationContext(),
                "https://oss-cn-shanghai.aliyuncs.com",
                credentialProvider);
        uploadAll(ossBodies);
    }

    /**
     * 上传所有图片对象到OSS
     *
     * @param bodies 待上传的图片对象
     */
    private void uploadAll(List<ImaOssBody> bodies) {
        // Created lazily and cleared so keys from an earlier batch never reach the next onSuccess.
        if (uploadedPaths == null) uploadedPaths = new ArrayList<>();
        uploadedPaths.clear();
        // Each body is turned into an UploadResult by uploadBody; each result, an error and the
        // end go to the three handlers below.
        l.fromIterable(bodies)
                .map(this::uploadBody)
                .subscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.a.b.a_2.a())
                .subscribe(this::onUploadSuccess, this::onUploadError, this::onUploadOver);
    }

    /**
     * 上传图片到OSS
     *
     * @param body 单个图片{@link ImaOssBody}
     * @return 上传结果{@link UploadResult}
     * @throws Exception 上传异常
     */
    private UploadResult uploadBody(ImaOssBody body) throws Exception {
        i request = new i("xclife00", body.getObjectKey(), body.getImgPath());
        j uploadResult = ossClient.a(request);
        UploadResult result = new UploadResult();
        // The stored path is the object key, not the local image path.
        result.setPath(body.getObjectKey());
        result.setResult(uploadResult);
        return result;
    }

    /**
     * 图片上传成功
     *
     * @param result 上传结果{@link UploadResult}
     * @throws Exception 异常
     */
    private void onUploadSuccess(UploadResult result) throws Exception {
        // Keys are added in the order results arrive.
        uploadedPaths.add(result.getPath());
        j uploadResult = result.getResult();
        Log.i("uploadSuccess", "Path:" + result.getPath() + "\nupload: " + uploadResult.b() + "\nId:" + uploadResult.a());
    }

    /**
     * 图片上传失败
     *
     * @param throwable 异常
     * @throws Exception 异常
     */
    private void onUploadError(Throwable throwable) throws Exception {
        if (callback != null) callback.onPaySuccess();
        if (throwable instanceof e_2) {
            e_2 clientException = (e_2) throwable;
            Log.e("RequestId", clientException.c());
            Log.e("ErrorCode", clientException.b());
            Log.e("HostId", clientException.d());
            Log.e("RawMessage", clientException.e());
        }
    }

    /**
     * 所有图片上传结束
     *
     * @throws Exception 异常
     */
    private void onUploadOver() throws Exception {
        Log.i("uploadOver", "upload: over");
        if (callback != null) callback.onSuccess(uploadedPaths);
    }

    /**
     * 基本的图片上传回调
     */
    public interface UploadCallback {
        void onPaySuccess();

        void onSuccess(List<String> urls);
    }

    /**
     * 上传结果
     */
    private class UploadResult {
        private String path;
        private j result;

        String getPath() {
            return path;
        }

        void setPath(String imgPath) {
            this.path = imgPath;
        }

        j getResult() {
            return result;
        }

        void setResult(j result) {
            this.result = result;
        }

    }
}
