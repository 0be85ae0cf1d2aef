package com.valvotra.xiaochong.util.image;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.valvotra.xiaochong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器，包含图片的获取、压缩、裁剪等逻辑处理
 * <p>
 * 调用 {@link Activity} 的 {@link Activity#onActivityResult(int, int, Intent)} 方法
 * 通知图片获取结果
 * <p>
 * 默认关闭压缩，压缩大小设定为1M
 */
public class ImagePicker {

    /**
     * Used to build the compressor in compressItem.
     */
    private Context context;
    // 压缩设置
    private boolean compressEnabled = false;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the limit passed to each compression.
     */
    private int maxSizeBytes = 1024 * 1024;
    //回调
    private PickCallback callback;

    public ImagePicker(Context context) {
        this.context = context;
        GlideImageLoader loader = new GlideImageLoader();
        // The loader and crop helper are registered in the constructor, before start() opens the
        // picker.
        BoxingMediaLoader.getInstance().init(loader);
        UCropHelper cropTool = new UCropHelper();
        BoxingCrop.getInstance().init(cropTool);
    }

    /**
     * (可选) 设置图片是否压缩,默认关闭
     *
     * @param enabled 是否压缩
     * @return 当前{@link ImagePicker}
     */
    public ImagePicker setCompressEnabled(boolean enabled) {
        this.compressEnabled = enabled;
        return this;
    }

    /**
     * (可选) 设置获取结果的回调
     *
     * @param callback 回调 {@link PickCallback}
     * @return 当前{@link ImagePicker}
     */
    public ImagePicker setCallback(PickCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 启动选择器
     *
     * @param activity 宿主
     */
    public void start(Activity activity) {
        String path = com.bilibili.boxing.utils.BoxingFileHelper.getCacheDir(activity);
        // The target file is always named app_header.png inside the directory returned for this
        // activity.
        Uri uri = new Uri.Builder().scheme("file").appendPath(path).appendPath("app_header.png").build();
        com.bilibili.boxing.model.config.BoxingConfig config =
                new com.bilibili.boxing.model.config.BoxingConfig(com.bilibili.boxing.model.config.BoxingConfig.Mode.SINGLE_IMG)
                .needCamera(R.drawable.ic_boxing_camera_white)
                .withCropOption(new com.bilibili.boxing.model.config.BoxingCropOption(uri));
        // Request code 18 must match the check in onActivityResult.
        Boxing.of(config)
                .withIntent(activity, BoxingActivity.class)
                .start(activity, 18);
    }

    /**
     * 结果回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        {@link Intent}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results that are not OK, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            final ArrayList<com.bilibili.boxing.model.entity.BaseMedia> medias = Boxing.getResult(data);
            assert medias != null;
            if (compressEnabled) {
                if (callback != null) callback.onProgress("正在压缩图片");
                // Paths are collected in emission order and handed over only after completion; an
                // error calls onFailure instead.
                final List<String> compressed = new ArrayList<>();
                Observable.fromIterable(medias)
                        .map(this::compressItem)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(compressed::add, this::onCompressError, () -> onCompressSuccess(compressed));
            } else if (callback != null) {
                // Without compression the picked paths are handed over as they are.
                List<String> paths = new ArrayList<>();
                for (com.bilibili.boxing.model.entity.BaseMedia media : medias) paths.add(media.getPath());
                callback.onSuccess(paths);
            }
        }
    }

    /**
     * @param item 选中的媒体
     * @return 压缩后的图片路径
     * @throws Exception 异常
     */
    private String compressItem(com.bilibili.boxing.model.entity.BaseMedia item) throws Exception {
        // Items of any other type are returned uncompressed, with the path from getPath().
        if (!(item instanceof com.bilibili.boxing.model.entity.impl.ImageMedia)) {
            return item.getPath();
        }
        com.bilibili.boxing.model.entity.impl.ImageMedia mediaItem = (com.bilibili.boxing.model.entity.impl.ImageMedia) item;
        // removeExif() runs only when compression reported success; getCompressPath() is returned
        // either way.
        boolean compressResult = mediaItem.compress(new ImageCompressor(context), maxSizeBytes);
        if (compressResult) mediaItem.removeExif();
        return mediaItem.getCompressPath();
    }

    /**
     * 压缩失败
     *
     * @param throwable 异常
     * @throws Exception 异常
     */
    private void onCompressError(Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onProgress("压缩出错");
            callback.onFailure();
        }
    }

    /**
     * @param urls 压缩后的图片地址
     * @throws Exception 异常
     */
    private void onCompressSuccess(List<String> urls) throws Exception {
        if (callback != null) callback.onSuccess(urls);
    }

    /**
     * 获取选取状况的基础接口
     */
    public interface PickCallback {
        /**
         * @param msg 回馈信息
         */
        void onProgress(String msg);

        /**
         * @param urls 有效的图片路径
         */
        void onSuccess(List<String> urls);

        /**
         * 失败时调用
         */
        void onFailure();
    }
}
