/*
 * Wraps Glide loads into an ImageView, each bound to the given context's lifecycle and using a
 * fixed set of options: plain, center crop, placeholder with or without center crop, circle crop,
 * or center crop plus rounded corners. In the placeholder variants one drawable serves while
 * loading and on failure. Each call replaces any earlier Glide request on the same ImageView.
 */
package cn.prinorex.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loads through Glide. The model is a URL, a path or a File.
 */
public class GlideUtils {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImageWithLocation(Context context, Object model, ImageView imageView) {
        // Scales the image to fill the view and crops what overflows.
        Glide.with(context).load(model).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public static void loadImagePlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadImagePlaceholderCenter(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(model).apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadCircleImage(Context context, Object model, ImageView imageView) {
        // Center-crops to a square and clips it to a circle.
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleImagePlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadRounedCorners(Context context, Object model, ImageView imageView) {
        // Passing 0 means no placeholder, which the overload below checks for.
        loadRounedCorners(context, model, imageView, 0);
    }

    public static void loadRounedCorners(Context context, Object model, ImageView imageView, int placeholder) {
        // CenterCrop runs first so the corners are cut on the cropped image; in the other order
        // the rounded corners could be cropped away. The radius is 8 pixels.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8));
        // 0 is never a valid resource id, so it serves as "no placeholder".
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(model).apply(options).into(imageView);
    }
}
