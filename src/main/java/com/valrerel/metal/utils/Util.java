/*
 * Compresses a bitmap to PNG bytes and can recycle it afterwards. PNG is lossless, so the quality
 * value 100 has no effect, and recycling comes only after the pixels are written.
 */
package com.valrerel.metal.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 分享缩略图：位图转 PNG 字节
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
