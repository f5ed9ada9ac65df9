/*
 * ImageView that loads remote images with Universal Image Loader. setImageUrl and
 * setSearchPreviewImageUrl prefix a relative path with AppUtils.getImageUrl() and display the
 * result in this view. The loader and both option sets are static and built lazily on first use,
 * so every instance shares one configured loader and its caches. The two entry points differ only
 * in scale type: normal images are decoded at full size, while search previews are downsampled by
 * powers of two.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.AppUtils;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class WebImageView extends ImageView
{
    private static com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private static com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    private static com.nostra13.universalimageloader.core.DisplayImageOptions searchPreviewOptions;

    public WebImageView(Context context)
    {
        super(context);
    }

    public static String buildImageUrl(String relativeUrl)
    {
        // Plain concatenation with no separator added: base "B" and path "x.png" give "Bx.png".
        // The base and the path must agree on where the slash goes.
        String url = String.format("%s%s", AppUtils.getImageUrl(), relativeUrl);
        return url;
    }

    private static com.nostra13.universalimageloader.core.DisplayImageOptions getDisplayOptions()
    {
        if (displayOptions == null)
        {
            // RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888;
            // ImageScaleType.NONE decodes at the original size.
            displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        return displayOptions;
    }

    private static com.nostra13.universalimageloader.core.ImageLoader getImageLoader()
    {
        if (imageLoader == null)
        {
            // Three loading threads, a memory cache capped at 5 percent of available app memory,
            // and a disk cache of 20971520 bytes (20 × 1024 × 1024).
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(MainActivity.getAppContext())
                    .threadPoolSize(3)
                    .threadPriority(5)
                    .memoryCacheSizePercentage(5)
                    .diskCacheSize(20971520)
                    .build();
            // The library's singleton is initialised here once, because imageLoader stays non-null
            // afterwards.
            imageLoader =  com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            imageLoader.init(configuration);

        }

        return imageLoader;
    }

    private static com.nostra13.universalimageloader.core.DisplayImageOptions getSPDisplayOptions()
    {
        if (searchPreviewOptions == null)
        {
            searchPreviewOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        return searchPreviewOptions;
    }

    public WebImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas c)
    {
        super.onDraw(c);
    }

    public void setImageUrl(String url)
    {
        // The argument is treated as a relative path, so an absolute URL would get the base
        // prefixed again.
        url = buildImageUrl(url);
        getImageLoader().displayImage(url, this, getDisplayOptions());
    }

    public void setSearchPreviewImageUrl(String url)
    {
        url = buildImageUrl(url);
        getImageLoader().displayImage(url, this, getSPDisplayOptions());
    }
}
