/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners on a transparent
 * background, with the corner radius given in dp and turned into pixels once in the constructor.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换: 圆角, 半径单位 dp, 默认 4dp。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converted with the system display density: 4dp at density 3 gives a 12px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The output keeps the source size; nothing is cropped or scaled.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // The pool may return null, and only then is a new bitmap created.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A bitmap taken from the pool may still hold old pixels, so it is cleared before drawing.
        result.eraseColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        // The shader needs no matrix because source and result have the same size and origin.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rect = new RectF(0f, 0f, width, height);
        // Only the pixels inside the rounded rectangle are painted; the corners stay transparent.
        new Canvas(result).drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the cache key, so a 12px radius gives the class name
        // followed by "12" and is cached apart from other radii.
        return getClass().getName() + Math.round(radius);
    }
}
