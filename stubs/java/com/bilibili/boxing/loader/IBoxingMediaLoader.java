// Stand-in for Boxing's IBoxingMediaLoader (com.bilibili.boxing.loader, not served): how the picker
// shows an image; the app registers one through BoxingMediaLoader.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {

    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
