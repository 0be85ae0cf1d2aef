package com.valvotra.xiaochong.util.image;

import a.a.l;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.d.g;
import com.bilibili.boxing.d_2;
import com.bilibili.boxing.e;
import com.bilibili.boxing.f;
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
        f.a().a(loader);
        UCropHelper cropTool = new UCropHelper();
        e.a().a(cropTool);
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
        String path = com.bilibili.boxing.d.c.a(activity);
        // The target file is always named app_header.png inside the directory returned for this
        // activity.
        Uri uri = new Uri.Builder().scheme("file").appendPath(path).appendPath("app_header.png").build();
        com.bilibili.boxing.b.b.a_2 config =
                new com.bilibili.boxing.b.b.a_2(com.bilibili.boxing.b.b.a_2.a_3.SINGLE_IMG)
                .a(R.drawable.ic_boxing_camera_white)
                .a(new com.bilibili.boxing.b.b.b(uri));
        // Request code 18 must match the check in onActivityResult.
        d_2.a(config)
                .a(activity, BoxingActivity.class)
                .a(activity, 18);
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
            final ArrayList<com.bilibili.boxing.b.c.b> medias = d_2.a(data);
            assert medias != null;
            if (compressEnabled) {
                if (callback != null) callback.onProgress("正在压缩图片");
                // Paths are collected in emission order and handed over only after completion; an
                // error calls onFailure instead.
                final List<String> compressed = new ArrayList<>();
                l.fromIterable(medias)
                        .map(this::compressItem)
                        .subscribeOn(a.a.i.a_2.b())
                        .observeOn(a.a.a.b.a_2.a())
                        .subscribe(compressed::add, this::onCompressError, () -> onCompressSuccess(compressed));
            }
        }
    }

    /**
     * @param item 选中的媒体
     * @return 压缩后的图片路径
     * @throws Exception 异常
     */
    private String compressItem(com.bilibili.boxing.b.c.b item) throws Exception {
        // Items of any other type are returned uncompressed, with the path from c().
        if (!(item instanceof com.bilibili.boxing.b.c.a.a_2)) {
            return item.c();
        }
        com.bilibili.boxing.b.c.a.a_2 mediaItem = (com.bilibili.boxing.b.c.a.a_2) item;
        // j() runs only when compression reported success; i() is returned either way.
        boolean compressResult = mediaItem.a(new g(context), maxSizeBytes);
        if (compressResult) mediaItem.j();
        return mediaItem.i();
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
