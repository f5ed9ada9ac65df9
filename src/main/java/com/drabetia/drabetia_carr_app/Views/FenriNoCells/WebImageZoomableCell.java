/*
 * An image view that can be pinch-zoomed. On construction it sets a touch-feedback background,
 * fits the image centered, enables zooming, and attaches a ZoomAttacher with a zoom duration of
 * 400. The attacher is exposed to callers, and a size pair can be stored and read back.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.flow.IntPair;

import zoom.ZoomAttacher;
import zoom.ZoomableImageView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class WebImageZoomableCell extends ZoomableImageView
   {
      /**
       * Created in setupZoom, so it is set from construction on.
       */
      private ZoomAttacher attacher;
      public WebImageZoomableCell(Context context, AttributeSet attrs)
         {
            super(context, attrs);
            setupZoom();
         }

      public void setupZoom()
         {
            this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
            this.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.setZoomable(true);

            // Attach zoom handling to this view
            attacher = new ZoomAttacher(this);
            attacher.setZoomDuration(400);
         }

      public ZoomAttacher getAttacher() { return this.attacher; }


      /**
       * Stays null until setSize is called.
       */
      private IntPair size;

      public IntPair getSize()
         {
            return size;
         }
      public void setSize(IntPair size) { this.size = size; }
   }
