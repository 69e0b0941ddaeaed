/*
 * Shrinks a photo file to at most MAX_SIDE on each side by decoding it at a reduced sample size.
 * It can also write a bitmap out as a JPEG file.
 */
package com.ralneno.crabsale.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩照片：按比例缩小到边长不超过 MAX_SIDE，再存为 JPEG
 */
public class CompressPhotoUtils {

    private static final int MAX_SIDE = 1080;

    public static Bitmap compressPhoto(Context context, String absPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absPath, options);
        int sample = 1;
        // The sample doubles until both sides fit, e.g. 4000x3000 goes 1, 2, then 4, where
        // 1000x750 fits. If the file can't be decoded, the sizes don't exceed the limit and the
        // loop stops at 1.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second decode uses the chosen sample size and returns the smaller bitmap.
        return BitmapFactory.decodeFile(absPath, options);
    }

    public static void saveBitmapFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 80 JPEG. Try-with-resources closes the stream even when compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // IO errors are only logged, so the caller gets no sign that the file wasn't written.
            LogUtil.e("CompressPhotoUtils", "save failed: " + e.getMessage());
        }
    }
}
