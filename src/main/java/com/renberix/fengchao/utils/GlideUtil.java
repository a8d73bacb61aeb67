/*
 * Shows network images through Glide with a placeholder and an error drawable, and starts frame
 * animations set as an ImageView's image.
 */
package com.renberix.fengchao.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renberix.fengchao.R;

public class GlideUtil {

    public static void show(Context context, String url, ImageView imageView) {
        // The placeholder shows while loading, and the error drawable shows if the load fails or,
        // with no fallback set, if url is null.
        load(context, url, imageView, R.drawable.glide_placeholder, R.drawable.glide_error);
    }

    /**
     * The default avatar serves as both placeholder and error image, so a missing or failing url
     * leaves the default in place.
     */
    public static void showAvatarMan(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.glide_avatar_man, R.drawable.glide_avatar_man);
    }

    public static void showAvatarWomen(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.glide_avatar_women, R.drawable.glide_avatar_women);
    }

    /**
     * The recording / playing animation of the voice recorder.
     */
    public static void showGif(Context context, ImageView imageView) {
        animate(imageView, R.drawable.anim_record);
    }

    /**
     * The playing animation of a voice clip in a post.
     */
    public static void showGif1(Context context, ImageView imageView) {
        animate(imageView, R.drawable.anim_voice_play);
    }

    /**
     * The animated flower of a post's send-flower button.
     */
    public static void showGifFLower(Context context, ImageView imageView) {
        animate(imageView, R.drawable.anim_flower);
    }

    private static void load(Context context, String url, ImageView imageView, int placeholder, int error) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    private static void animate(ImageView imageView, int animationRes) {
        // The resource is set first so that getDrawable returns the inflated drawable. If it is
        // not an AnimationDrawable, it just shows as a still image.
        imageView.setImageResource(animationRes);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
