// Stand-in for Boxing's ImageMedia (com.bilibili.boxing.model.entity.impl, not served): a picked
// image, with a compressed copy.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

public class ImageMedia extends BaseMedia {

    private String compressPath;

    public ImageMedia(String path) {
        super(path);
    }

    /** Writes the compressed copy; true when it fits in maxSize bytes. */
    public boolean compress(ImageCompressor compressor, long maxSize) {
        try {
            File copy = compressor.compress(new File(path), maxSize);
            compressPath = copy.getAbsolutePath();
            return copy.length() <= maxSize;
        } catch (IOException e) {
            return false;
        }
    }

    /** The compressed copy is encoded from the pixels alone: it holds no EXIF to remove. */
    public void removeExif() {
    }

    /** The compressed copy, or the image itself before one is written. */
    public String getCompressPath() {
        return compressPath != null ? compressPath : path;
    }
}
