/*
 * Holds the fields for one image upload and derives its object key from the type, the user id and
 * the current time.
 */
package com.valvotra.xiaochong.model.img;

import java.util.Date;

public class ImaOssBody {
    private String userId;
    private String type;
    private String imgPath;
    private String objKey;

    private static final String TYPE_FACE = "userFace";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(@ImgUploadType.Type String type) {
        // Only USER_Face sets a value; any other type leaves the field unchanged.
        switch (type) {
            case ImgUploadType.USER_Face:
                this.type = TYPE_FACE;
                break;
        }
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getObjectKey() {
        // The key is built once, then cached: type "userFace", user "u1" and time 123 give
        // "userFace/u1_123.jpg".
        if (objKey == null) {
            objKey = type + "/" + userId + "_" + new Date().getTime() + ".jpg";
        }
        return objKey;
    }
}
