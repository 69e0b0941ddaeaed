/*
 * Glide transformation that first center-crops the source to the requested size and then draws it
 * through a BitmapShader into a round-cornered ARGB_8888 bitmap. Intermediate bitmaps are taken
 * from Glide's pool where possible. Each one is either handed back to the pool or recycled.
 */
package com.ralneno.freshcrab.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角图片变换
 * <p>
 * Crops the image to the target size (center crop) and rounds its corners with a 4dp radius.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // Converts 4dp to pixels. For example, at density 3.0 the radius is 12px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig() returns null for formats that are not public, so the code falls back to
        // ARGB_8888 before asking the pool.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // pool.get may return null. centerCrop then allocates its own bitmap.
        Bitmap reuse = pool.get(outWidth, outHeight, config);
        Bitmap cropped = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
        // If centerCrop did not draw into the pooled bitmap, that bitmap goes back to the pool, or
        // is recycled when the pool refuses it.
        if (reuse != null && reuse != cropped && !pool.put(reuse)) {
            reuse.recycle();
        }
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        // ARGB_8888 is used because the corners outside the rounded rect must stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The input bitmap belongs to Glide, so only an intermediate crop is returned to the pool
        // or recycled.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The radius in pixels is part of the cache key, so results made at different screen
        // densities are cached apart.
        return getClass().getName() + radius;
    }
}
