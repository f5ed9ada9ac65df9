package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.AppUtils;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * ImageView whose image comes from a path relative to AppUtils.getImageUrl(). The static loader
 * and option objects are built on first use and shared by every instance.
 */
public class WebImageView extends ImageView
{
    private static cb.g_2 imageLoader;
    private static cb.f_2 displayOptions;
    private static cb.f_2 searchPreviewOptions;

    public WebImageView(Context context)
    {
        super(context);
    }

    public static String buildImageUrl(String relativeUrl)
    {
        // Plain concatenation with no separator: "images/" plus "a.png" gives "images/a.png". A
        // null path appends the text "null".
        String url = String.format("%s%s", AppUtils.getImageUrl(), relativeUrl);
        return url;
    }

    private static cb.f_2 getDisplayOptions()
    {
        if (displayOptions == null)
        {
            // RGB_565 stores 2 bytes per pixel and keeps no alpha channel.
            displayOptions = new cb.e_2()
                    .v(true)
                    .w(true)
                    .y(db.e_2.NONE)
                    .t(Bitmap.Config.RGB_565)
                    .u();
        }

        return displayOptions;
    }

    private static cb.g_2 getImageLoader()
    {
        if (imageLoader == null)
        {
            cb.l_2 configuration = new cb.i_2(MainActivity.getAppContext())
                    .x(3)
                    .y(5)
                    .w(5)
                    .u(20971520)
                    .t();
            // Configured only once, when first created; later calls reuse the same instance.
            imageLoader =  cb.g_2.g();
            imageLoader.h(configuration);

        }

        return imageLoader;
    }

    private static cb.f_2 getSPDisplayOptions()
    {
        if (searchPreviewOptions == null)
        {
            // Differs from the display options only in the scaling-mode argument.
            searchPreviewOptions = new cb.e_2()
                    .v(true)
                    .w(true)
                    .y(db.e_2.IN_SAMPLE_POWER_OF_2)
                    .t(Bitmap.Config.RGB_565)
                    .u();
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
        url = buildImageUrl(url);
        getImageLoader().d(url, this, getDisplayOptions());
    }

    public void setSearchPreviewImageUrl(String url)
    {
        url = buildImageUrl(url);
        getImageLoader().d(url, this, getSPDisplayOptions());
    }
}
