/*
 * Glide transformation that cuts the largest centred square out of a bitmap and draws it as a
 * circle on a transparent background, reusing a pooled bitmap when one is free.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换: 取图片中间的正方形, 裁成圆形。
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The side of the square is the shorter edge: a 300x200 image gives 200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Offsets centre the square: for 300x200, dx is 50 and dy is 0.
        float dx = (toTransform.getWidth() - size) / 2f;
        float dy = (toTransform.getHeight() - size) / 2f;

        // The pool may return null, and only then is a new bitmap created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A bitmap taken from the pool may still hold old pixels, so it is cleared before drawing.
        result.eraseColor(Color.TRANSPARENT);

        // 把原图平移, 让中间的正方形落在画布上
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by minus the offsets puts the centred square at the canvas origin.
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A circle of radius size/2 at (r, r) touches all four edges of the square.
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this as the cache key; every instance gives the same id.
        return getClass().getName();
    }
}
