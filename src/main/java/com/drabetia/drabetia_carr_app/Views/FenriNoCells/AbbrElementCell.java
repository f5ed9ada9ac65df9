/*
 * Shows a cell with an optional title, an optional image and HTML copy, plus a static measure pass
 * that predicts the cell's height and width from the same data using StaticLayout. Both measure
 * and updateViews call ImageCell.fitsWithin on the image's scaled width to choose between two
 * layouts: title stacked under the image, or title beside a fixed-size image box. The two must
 * stay in step, or the measured size will not match what is drawn. The constructor inflates and
 * styles the views once, and bind stores the item and repositions and fills them on each call.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dynamicpanel.ImageInfo;
import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class AbbrElementCell extends RelativeLayout implements CellBinder
   {
      /**
       * Dimensions are read once, when the class loads, from MainActivity.getAppResources();
       * several constants share one resource but are kept apart per use.
       */
      private static final int paddingSmall = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);
      private static final int paddingMedium = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
      private static final int paddingMediumLeading = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
      private static final int paddingMediumBottom = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
      /**
       * Minimum cell height of 100 dp in pixels, applied to the root layout and enforced by
       * measure in the side-by-side case.
       */
      private static final int minRowHeight = AppUtils.dpToPx(100);
      private static final int paddingSmallTop = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);
      private static final int paddingSmallEnd = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);

      private static final int imagePadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);

      /**
       * Text sizes used both for measuring in measure and for setting text size on the views, so
       * changing one place alone breaks the height estimate.
       */
      private static final int textSizeXSmall = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall);
      private static final int textSizeSmedium = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium);

      private TextView titleView;
      private WebImageView imageView;
      private TextView copyView;
      private RelativeLayout titleContainer;
      private ConstraintLayout imageContainer;
      private RelativeLayout rootLayout;
      private FlowItem cellData;

      /**
       * Fixed 80 dp box for the image when it sits beside the title; measure also caps the image's
       * counted height at imageHeight.
       */
      private static final int imageWidth = AppUtils.dpToPx(80);
      private static final int imageHeight = AppUtils.dpToPx(80);

      /**
       * Compute the height of a product attribute abbr_element
       *
       * @param item A FlowItem containing information about the abbr_element.
       * @return the abbr_element height measurement as an int
       */
      public static IntPair measure(FenriNoItem item, Integer width)
         {
            // The cast assumes every item measured here is a FlowItem; any other type throws
            // ClassCastException.
            FlowItem cellData = (FlowItem)item;

            // region Calculations
            // ============================
            Boolean titleFits;

            // Title
            SpannableString resTitle = cellData.getText();
            // In these pairs first holds height and second width, as the sums below use them.
            IntPair titleSize;

            // Check to see if title was present
            if (resTitle.length() == 0) {
               // Title size is nothing
               titleSize = new IntPair();
            }

            // Otherwise, compute the title height
            else
               {
                  TextPaint textPaint = AppUtils.getTextPaint(textSizeSmedium);

                  // The title wraps at the full width less paddingSmall, and the width taken from
                  // it is that of its first line only.
                  StaticLayout staticLayoutTitle = new StaticLayout(resTitle,
                     textPaint,
                     width - paddingSmall,
                     Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, true);

                  // Set the title size based on the calculated lines
                  titleSize = new IntPair(staticLayoutTitle.getHeight(), (int) staticLayoutTitle.getLineWidth(0));
                  // Top padding is counted only when a title is present.
                  titleSize.first += paddingSmallTop;
               }

            // Image
            ImageInfo imageInformation = cellData.getImage();

            // Check for image
            IntPair imageSize;
            // The image's size scaled to this width decides whether the title fits under it.
            if (imageInformation != null)
               {
                  imageSize = imageInformation.getScaledSize(width);
                  titleFits = ImageCell.fitsWithin(imageSize.second, width);
               }
            else
               {
                  // No image present
                  imageSize = new IntPair();
                  // Without an image, the stacked layout is used.
                  titleFits = true;
               }

            // Description
            IntPair descriptionSize;
            // Parse HTML and turn into a Spanned element
            String copy = cellData.getText2();
            // Copy is parsed as HTML, so the empty check and the measurement apply to the rendered
            // text, not the markup.
            Spanned resCopy = Html.fromHtml(copy);

            // Check for copy
            if (resCopy.length() == 0) {
               // Copy size is nothing
               descriptionSize = new IntPair();
            }
            // Otherwise, get the copy height
            else
               {
                  // If title and copy were not able to fit, adjust the width given.
                  int descriptionWidth = titleFits ? width : width - (imageSize.second + paddingSmallEnd);
                  // For example, with width 1000 and a 300 px image beside the title, copy wraps
                  // at 1000 - (300 + paddingSmallEnd) - paddingSmall - paddingMediumBottom.
                  descriptionWidth = descriptionWidth - paddingSmall - paddingMediumBottom;  // Add some UI padding

                  // Set the copy size within our new calculated lines
                  TextPaint textPaint = AppUtils.getTextPaint(textSizeXSmall);

                  StaticLayout staticLayoutCopy = new StaticLayout(resCopy,
                     textPaint,
                     descriptionWidth,
                     Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, true);

                  // StaticLayout.getWidth returns the wrapping width passed in, not the widest
                  // line, so the copy claims its whole column.
                  descriptionSize = new IntPair(staticLayoutCopy.getHeight(), (int) staticLayoutCopy.getWidth());
               }

            int height, rawWidth;


            // Determine dimensions of abbr_element cell
            // Title goes below image
            if (titleFits)
               {
                  // Stacked height is title, image and copy, each with its padding, plus top and
                  // leading padding.
                  height = titleSize.first + paddingMedium + paddingMediumLeading +
                     imageSize.first + imagePadding +
                     descriptionSize.first + paddingSmallTop;

                  // Stacked width is the widest of the title's first line, the image plus end
                  // padding, and the copy column, plus horizontal padding.
                  rawWidth = Math.max(Math.max(titleSize.second, imageSize.second + paddingSmallEnd),
                     descriptionSize.second) + paddingSmall + paddingMediumBottom;
               }

            // Title goes beside image
            else
               {
                  // The image's height is capped at the 80 dp box before it is compared with title
                  // plus copy. A scaled image 120 dp tall counts as 80 dp.
                  int innerheight = Math.max(imageSize.first > imageHeight ? imageHeight : imageSize.first,
                           titleSize.first + descriptionSize.first + paddingSmallTop) +
                           paddingMedium + paddingMediumLeading;

                  // respect min-height
                  if (innerheight < minRowHeight) {
                     innerheight = minRowHeight;
                  }

                  height = innerheight;

                  // Side-by-side width adds the image, its end padding, the copy column and
                  // horizontal padding.
                  rawWidth = imageSize.second + paddingSmallEnd +
                     descriptionSize.second + paddingSmall + paddingMediumBottom;
               }

            // Returned as (height, width).
            return new IntPair(height, rawWidth);
         }

      // endregion

      // region Inflation & Binding
      // ============================

      public AbbrElementCell(Context context)
         {
            super(context);
            // Views are found and styled once here; bind only changes content and placement.
            initViews(context);
         }

      private void initViews(Context context)
         {
            // Inflate abbr_element.xml into this cell
            inflate(context, R.layout.abbr_element, this);
            rootLayout = (RelativeLayout) findViewById(R.id.abbr_element);
            // Touch-transition background and minimum height are set on the inflated root, not on
            // this wrapper.
            rootLayout.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.collection_row_touch_tansition));
            rootLayout.setMinimumHeight(minRowHeight);
            rootLayout.getWidth();

            // Both containers are repositioned in updateViews depending on whether the title fits
            // under the image.
            this.titleContainer = this.findViewById(R.id.titleAndCopyContainer);
            this.imageContainer = this.findViewById(R.id.img_container);

            this.titleView = (TextView)findViewById(R.id.nm);
            // Title and copy are styled only if found, but updateViews uses titleView and copyView
            // without checks, so the layout needs both ids.
            if (titleView != null)
               {
                  titleView.setPadding(0, 0, 0, 0);
                  titleView.setTextColor(MainActivity.getAppResources().getColor(R.color.color_text_presentation_title));
                  // Pixel units keep the shown size equal to textSizeSmedium as used in measure.
                  titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmedium);
               }
            this.imageView = (WebImageView) findViewById(R.id.img);
            // FIT_CENTER keeps the whole image visible inside its box, whatever its aspect ratio.
            if (imageView != null) this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.copyView = (TextView) findViewById(R.id.copy);
            if (copyView != null)
               {
                  copyView.setTextColor(MainActivity.getAppResources().getColor(R.color.color_text));
                  copyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeXSmall);
               }
         }

      @Override
      public void bind(FenriNoItem item, int width)
         {
            // Same FlowItem cast as measure; the item is kept for later updateViews calls.
            this.cellData = (FlowItem)item;
            updateViews(width);
         }

      public void updateViews(int width)
         {
            // Title
            String title = this.cellData.getText().toString();

            // Uses the same empty-title test as measure, so a title counted as zero height is also
            // hidden.
            if (this.cellData.getText().length() > 0){
               this.titleView.setVisibility( VISIBLE);
               this.titleView.setText(title);
            }
            else {
               this.titleView.setVisibility(GONE);
            }

            // Image
            ImageInfo imageInformation = this.cellData.getImage();
            // These params are edited in place, so rules set by an earlier call stay until
            // removed.
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)this.titleContainer.getLayoutParams();

            if (imageInformation != null) {
               this.imageView.setVisibility( VISIBLE);
               IntPair imageSize = imageInformation.getScaledSize(width);
               // Same fit test as measure, so the chosen layout matches the measured size.
               boolean titleFits = ImageCell.fitsWithin(imageSize.second, width);

               // This local shadows the static 80 dp field; the side branch names
               // AbbrElementCell.imageHeight for the fixed box.
               int imageHeight = imageSize.first;
               if (titleFits) {
                  imageHeight += imagePadding;
               }

               // Only set the image url if it is not blank
               String url = imageInformation.getImageSource().path;
               // A null or empty path leaves the view's current image unchanged.
               if (url != null && url.length() > 0)
                  {
                     this.imageView.setImageUrl(imageInformation.getImageSource().path);
                  }

               // Render the image above the title
               if (titleFits)
                  {
                     // Have title below image
                     titleParams.addRule(RelativeLayout.BELOW, this.imageContainer.getId());
                     // Clears any beside rule an earlier call may have set, since both rules would
                     // conflict.
                     titleParams.removeRule(RelativeLayout.RIGHT_OF);

                     // Image container layout
                     RelativeLayout.LayoutParams imageMarginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                     imageMarginParams.addRule(RelativeLayout.RIGHT_OF);

                     // Fresh wrap-content params replace any fixed 80 dp box from an earlier
                     // side-by-side bind.
                     this.imageContainer.setLayoutParams(imageMarginParams);
                     // Bottom padding spaces the image from the title, matching imagePadding in
                     // measure.
                     this.imageContainer.setPadding(0, 0, 0, imagePadding);
                  }

               // Render the image beside the title
               else {
                  // Give the image a fixed height

                  // Set the minimum height and width for the imageview
                  this.imageView.setMinimumHeight(imageHeight);
                  // Minimum size keeps the image view at least its scaled size, even before the
                  // image loads.
                  this.imageView.setMinimumWidth(imageSize.second);

                  // The container gets the fixed 80 dp box that measure assumes for the image
                  // height.
                  RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(imageWidth, AbbrElementCell.imageHeight);

                  // Have title besides image
                  titleParams.addRule(RelativeLayout.RIGHT_OF, this.imageContainer.getId());
                  // BELOW is removed so the title sits only beside the image.
                  titleParams.removeRule(RelativeLayout.BELOW);
                  this.titleContainer.setLayoutParams(titleParams);

                  imageparams.addRule(RelativeLayout.START_OF);
                  // A 15 dp end margin separates the image box from the title.
                  imageparams.setMargins(0, 0, AppUtils.dpToPx(15), 0);
                  this.imageContainer.setLayoutParams(imageparams);
               }
            }

            else
               {
                  // Hide the image since its not present
                  this.imageView.setVisibility( GONE);
                  // Remove all margins
                  titleParams.setMargins(0, 0, 0, 0);
                  // With no image, both placement rules are dropped and margins zeroed, so the
                  // title takes its default position.
                  titleParams.removeRule(RelativeLayout.RIGHT_OF);
                  titleParams.removeRule(RelativeLayout.BELOW);
                  // The image container is reset to wrap content, undoing any fixed box.
                  this.imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                  this.titleContainer.setLayoutParams(titleParams);
               }


            // Update the copy
            String copy = this.cellData.getText2();

            // Copy is parsed and tested the same way as in measure, so hidden copy matches a zero
            // copy height.
            Spanned resCopy = Html.fromHtml(copy);
            if (resCopy.length() > 0) {
               this.copyView.setVisibility( VISIBLE);
               this.copyView.setText(resCopy);
            }
            else {
               this.copyView.setVisibility( GONE);
            }
         }
   }
