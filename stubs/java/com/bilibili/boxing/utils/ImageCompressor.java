// Stand-in for Boxing's ImageCompressor (com.bilibili.boxing.utils, not served): writes a JPEG copy
// of an image, small enough for a size limit, into the picker's cache folder.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {

    /** The longer side of the copy at most, in pixels. */
    private static final int MAX_SIDE = 1920;

    private final File outDir;

    public ImageCompressor(Context context) {
        outDir = new File(BoxingFileHelper.getCacheDir(context), "compress");
    }

    /**
     * Decodes the image at most MAX_SIDE on its longer side and encodes it as JPEG, lowering the
     * quality from 90 by 10 until it fits maxSize bytes or the quality is 10.
     */
    public File compress(File source, long maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        outDir.mkdirs();
        File out = new File(outDir, "compress_" + source.getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
