package com.valvotra.xiaochong.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.R;

/**
 * 图片加载库，默认使用Glide。
 */
class GlideImageLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int w, int h) {
        String path = "file://" + absPath;
        try {
            // An IllegalArgumentException thrown while starting the load is swallowed, leaving the
            // view as it was.
            Glide.with(img.getContext()).load(path).placeholder(R.drawable.ic_img_holder).crossFade().centerCrop().override(w, h).into(img);
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public void displayRaw(final ImageView img, String absPath, int w, int h, final IBoxingCallback callback) {
        String path = "file://" + absPath;
        BitmapTypeRequest<String> request = Glide.with(img.getContext()).load(path).asBitmap();
        // A zero or negative width or height skips override, so Glide picks the size itself.
        if (w > 0 && h > 0) {
            request.override(w, h);
        }
        request.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true marks the failure as handled after onFail; with no callback,
                // false leaves the failure to Glide's own handling.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model,
                             Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // With a callback the bitmap is set here before onSuccess; without one, false lets
                // Glide's target set the image itself.
                if (resource != null && callback != null) {
                    img.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }
        }).into(img);
    }
}
