package com.valvotra.xiaochong.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.a.a_2;
import com.bilibili.boxing.a.c;
import com.bumptech.glide.b_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g.d;
import com.bumptech.glide.g_2;
import com.valvotra.xiaochong.R;

/**
 * 图片加载库，默认使用Glide。
 */
class GlideImageLoader implements c {

    @Override
    public void a(ImageView img, String absPath, int w, int h) {
        String path = "file://" + absPath;
        try {
            // An IllegalArgumentException from this chain is swallowed; the caller gets no signal.
            g_2.b(img.getContext()).a(path).a(R.drawable.ic_img_holder).c().a().a(w, h).a(img);
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public void a(final ImageView img, String absPath, int w, int h, final a_2 callback) {
        String path = "file://" + absPath;
        b_2<String> request = g_2.b(img.getContext()).a(path).h();
        // Size is applied only when both sides are positive; zero or negative skips resizing.
        if (w > 0 && h > 0) {
            request.a(w, h);
        }
        request.a(new d<String, Bitmap>() {
            @Override
            public boolean a(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
                // Returns true only when a callback was told about the failure.
                if (callback != null) {
                    callback.a(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(Bitmap resource, String model,
                             j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The bitmap is set here only when there is a callback; otherwise false is
                // returned and this method sets nothing.
                if (resource != null && callback != null) {
                    img.setImageBitmap(resource);
                    callback.a();
                    return true;
                }
                return false;
            }
        }).a(img);
    }
}
