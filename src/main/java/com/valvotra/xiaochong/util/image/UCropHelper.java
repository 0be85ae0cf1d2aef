/*
 * Bridges Boxing's crop hook to uCrop. onStartCrop launches uCrop on the picked file, using the
 * crop option's maximum size, aspect ratio and destination, and saves as PNG. onCropFinish turns
 * uCrop's result intent back into the output Uri.
 */
package com.valvotra.xiaochong.util.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.yalantis.ucrop.UCrop;

class UCropHelper implements com.bilibili.boxing.loader.IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment fragment,
                  com.bilibili.boxing.model.config.BoxingCropOption config, String path, int requestCode) {
        Uri source = new Uri.Builder().scheme("file").appendPath(path).build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(config.getMaxWidth(), config.getMaxHeight());
        options.withAspectRatio(config.getAspectRatioX(), config.getAspectRatioY());
        UCrop.of(source, config.getDestination())
                .withOptions(options)
                .start(context, fragment, requestCode);
    }


    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // A null intent and a reported crop error both yield null, so the caller gets no Uri
        // rather than an exception.
        if (data == null) {
            return null;
        }
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            return null;
        }
        return UCrop.getOutput(data);
    }
}
