package com.valvotra.xiaochong.util.image;

import io.reactivex.Observable;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.net.ServerRedirect;
import com.valvotra.xiaochong.model.img.ImaOssBody;
import com.valvotra.xiaochong.model.img.ImgUpload;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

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
    private OSS ossClient;
    /**
     * Object keys of finished uploads. The same list object is passed to onUploadSuccess and is
     * emptied by the next upload.
     */
    private List<String> uploadedPaths;

    public OssUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(ImgUpload imgUpload, List<ImaOssBody> ossBodies) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                imgUpload.getAccessKeyId(), imgUpload.getAccessKeySecret(), imgUpload.getSecurityToken());
        String endpoint = ServerRedirect.rewrite("https://oss-cn-shanghai.aliyuncs.com");
        // For an endpoint given as an IP address (a redirected server) the SDK takes the Host
        // header from here; without it the request fails.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader("xclife00." + HttpUrl.get(endpoint).host());
        // Must be assigned before uploadAll runs, since every item's upload reads this field.
        ossClient = new OSSClient(
                MyApplication.getInstance().getApplicationContext(),
                endpoint,
                credentialProvider, conf);
        uploadAll(ossBodies);
    }

    /**
     * 上传所有图片对象到OSS
     *
     * @param bodies 待上传的图片对象
     */
    private void uploadAll(List<ImaOssBody> bodies) {
        // Created lazily and cleared so keys from an earlier batch never reach the next
        // onUploadSuccess.
        if (uploadedPaths == null) uploadedPaths = new ArrayList<>();
        uploadedPaths.clear();
        // Each body is turned into an UploadResult by uploadBody; each result, an error and the
        // end go to the three handlers below.
        Observable.fromIterable(bodies)
                .map(this::uploadBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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
        PutObjectRequest request = new PutObjectRequest("xclife00", body.getObjectKey(), body.getImgPath());
        PutObjectResult uploadResult = ossClient.putObject(request);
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
        PutObjectResult uploadResult = result.getResult();
        Log.i("uploadSuccess", "Path:" + result.getPath() + "\nupload: " + uploadResult.getETag() + "\nId:" + uploadResult.getRequestId());
    }

    /**
     * 图片上传失败
     *
     * @param throwable 异常
     * @throws Exception 异常
     */
    private void onUploadError(Throwable throwable) throws Exception {
        if (callback != null) callback.onUploadError();
        if (throwable instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) throwable;
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }

    /**
     * 所有图片上传结束
     *
     * @throws Exception 异常
     */
    private void onUploadOver() throws Exception {
        Log.i("uploadOver", "upload: over");
        if (callback != null) callback.onUploadSuccess(uploadedPaths);
    }

    /**
     * 基本的图片上传回调
     */
    public interface UploadCallback {
        void onUploadError();

        void onUploadSuccess(List<String> urls);
    }

    /**
     * 上传结果
     */
    private class UploadResult {
        private String path;
        private PutObjectResult result;

        String getPath() {
            return path;
        }

        void setPath(String path) {
            this.path = path;
        }

        PutObjectResult getResult() {
            return result;
        }

        void setResult(PutObjectResult result) {
            this.result = result;
        }

    }
}
