package com.jalnoto.pmcs.other.imageurl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalnoto.pmcs.R;

/**
 * 图片加载：用户头像、内容图片（OSS 上的图片加样式后缀，如 "@!flow450"）
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * 加载用户头像（圆形）
     */
    public static void setUserAvatar(Context context, String thumbnail, ImageView imageView) {
        setUserAvatar(context, thumbnail, imageView, true);
    }

    /**
     * 加载用户头像
     *
     * @param isCircle 是否裁成圆形
     */
    public static void setUserAvatar(Context context, String thumbnail, ImageView imageView, boolean isCircle) {
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(getUrl(OssCommon.OSS_URL_FOR_ICON, thumbnail, OssCommon.SMALL_200_200))
                .placeholder(R.drawable.avatar_placeholder_ic)
                .error(R.drawable.avatar_placeholder_ic);
        if (isCircle) {
            builder = builder.circleCrop();
        }
        builder.into(imageView);
    }

    /**
     * 加载内容图片的小图（带样式），不做裁剪变换
     */
    public static void setImageSmallDontTransform(Context context, String url, ImageView imageView, String style) {
        setImageSmallDontTransform(context, url, imageView, style, R.drawable.image_placeholder_ic);
    }

    public static void setImageSmallDontTransform(Context context, String url, ImageView imageView, String style, @DrawableRes int placeholder) {
        Glide.with(context)
                .load(getUrl(OssCommon.OSS_URL_FOR_CONTENT, url, style))
                .placeholder(placeholder)
                .error(placeholder)
                .dontTransform()
                .into(imageView);
    }

    /**
     * 加载内容图片的原图
     */
    public static void setImageLarge(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(getUrl(OssCommon.OSS_URL_FOR_CONTENT, url, ""))
                .placeholder(R.drawable.image_placeholder_ic)
                .error(R.drawable.image_placeholder_ic)
                .into(imageView);
    }

    /**
     * 完整地址原样使用；OSS 对象名拼上图片域名和样式；空的没有地址
     */
    private static String getUrl(String host, String url, String style) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http")) {
            return url;
        }
        return host + url + style;
    }
}
