/*
 * String constants naming image upload categories, plus an empty Type annotation that marks
 * parameters meant to take one of them.
 */
package com.valvotra.xiaochong.model.img;

public class ImgUploadType {
    public static final String Face = "Face";
    public static final String Terminal = "Terminal";
    public static final String Env = "Env";
    public static final String USER_Face = "userFace";

    public @interface Type{}
}
