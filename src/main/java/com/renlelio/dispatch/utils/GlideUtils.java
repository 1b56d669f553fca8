/*
 * Static helpers that hand an image source (a URL string, a resource id, a file or any Glide
 * model) to Glide with a fixed chain of options, then load it into an ImageView or a caller's
 * bitmap target. Most variants first show a thumbnail at a tenth of the target size and keep the
 * source data in the disk cache. The avatar, frame and picture variants add a circle or rounded
 * transform and fall back to the R.mipmap.renlelio image. The static methods share no state, and
 * each call builds one independent request.
 */
package com.renlelio.dispatch.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.renlelio.dispatch.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class GlideUtils {


    /**
     * thumbnail(0.1f) first loads the same source at 10% of the view size, for example 40x40 for a
     * 400x400 view, and shows it until the full image is ready. SOURCE keeps the downloaded
     * original on disk, not the resized result.
     */
    public static void showImage(Activity activity, String url, ImageView iv) {
        Glide.with(activity).load(url).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /**
     * The Object model lets callers pass anything Glide can load, such as a Uri, a File or a
     * resource id.
     */
    public static void showImage(Context activity, Object url, ImageView iv) {
        Glide.with(activity).load(url).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void showImage(Fragment act, String url, ImageView iv) {
        Glide.with(act).load(url).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void showImage(FragmentActivity act, String url, ImageView iv) {
        Glide.with(act).load(url).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void showImageCircle(Context act, String cover, ImageView iv) {
        Glide.with(act).load(cover).thumbnail(0.1f).transform(new GlideCircleTransform(act)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void showImageRound(Context act, String cover, ImageView iv) {
        Glide.with(act).load(cover).thumbnail(0.1f).transform(new GlideRoundTransform(act)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /**
     * asGif asks Glide to decode the source as an animated GIF, and no thumbnail is requested
     * here, unlike the static image variants.
     */
    public static void showImageGif(Context act, String gifUri, ImageView iv) {
        Glide.with(act).load(gifUri).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /**
     * 头像头像框
     */
    public static void showImageFrame(Context context, String url, ImageView iv) {
        // No error drawable is set here, unlike showUserAvatar, so the renlelio image serves only
        // as the placeholder while loading.
        Glide.with(context).load(url).centerCrop().placeholder(R.mipmap.renlelio).transform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /**
     * 头像头像框
     */
    public static void showImageFrameRes(Context context, @DrawableRes int res, ImageView iv) {
        // This uses the same chain as showImageFrame, but the model is a drawable resource id
        // rather than a URL.
        Glide.with(context).load(res).centerCrop().placeholder(R.mipmap.renlelio).transform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /***
     * 用户头像
     */
    public static void showUserAvatar(Context context, String cover, ImageView iv) {
        Glide.with(context).load(cover).thumbnail(0.1f).centerCrop().error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio)
                .transform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /***
     * 本地热点
     */
    public static void showHotSpots(Context context, String cover, ImageView iv) {
        // When TextUtil.isEmpty reports the cover empty, the renlelio resource id becomes the
        // model itself. The default image is then loaded through the same rounded transform
        // instead of depending on the error path.
        Glide.with(context).load(TextUtil.isEmpty(cover) ? R.mipmap.renlelio : cover).thumbnail(0.1f).centerCrop()
                .error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio).transform(new GlideRoundTransform(context, 4)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void showBeans(Context context, String cover, ImageView iv) {
        // This is the same chain as showPicThumb.
        Glide.with(context).load(cover).thumbnail(0.1f).centerCrop()
                .error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio).transform(new GlideRoundTransform(context, 4)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /***
     * 图片缩略图
     */
    public static void showPicThumb(Context context, String cover, ImageView iv) {
        Glide.with(context).load(cover).thumbnail(0.1f).centerCrop().error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio).transform(new GlideRoundTransform(context, 4)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void showStartPage(FragmentActivity act, int res, ImageView iv) {
        // skipMemoryCache(true) keeps the start image out of the memory cache. No disk strategy is
        // set, so Glide's default disk caching still applies.
        Glide.with(act).load(res).fitCenter().skipMemoryCache(true).into(iv);
    }

    //无缓存展示
    public static void showStartPage(FragmentActivity act, File file, ImageView iv) {
        Glide.with(act).load(file).fitCenter().skipMemoryCache(true).into(iv);
    }

    /***
     * 无缓存展示图片
     */
    public static void showOriginalPhoto(Context context, String cover, ImageView iv) {
        // Only the memory cache is skipped, because SOURCE still stores the original on disk. An
        // empty cover loads the renlelio resource, as in showHotSpots.
        Glide.with(context).load(TextUtil.isEmpty(cover) ? R.mipmap.renlelio : cover).fitCenter().skipMemoryCache(true).error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    //无缓存展示图片
    public static void showOriginalPhotoNoCache(Context activity, String res, ImageView iv) {
        // No diskCacheStrategy is set, so only the memory cache is skipped and Glide's default
        // disk caching still applies.
        Glide.with(activity).load(res).centerCrop().skipMemoryCache(true).fitCenter().error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio).into(iv);
    }

    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
        }
    };

    /***
     * 向外抛出bitmap
     */
    public static void showUserAvatar(Fragment frag, String coverUrl, SimpleTarget<Bitmap> listener) {
        // Glide.with(frag) throws if the fragment has no activity yet, and the catch only prints
        // it, so no request starts and the listener never gets a bitmap. Otherwise asBitmap
        // delivers the circular bitmap to listener.onResourceReady instead of to an ImageView.
        try {
            Glide.with(frag).load(coverUrl).asBitmap().thumbnail(0.1f).centerCrop().error(R.mipmap.renlelio).placeholder(R.mipmap.renlelio)
                    .transform(new GlideCircleTransform(frag.getActivity())).into(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPhotoCompleteListener {
        public void photoCompleter(View itemView);
    }

}
