/*
 * Shows one spec row, with a name on the left and the value in a half-width column on the right. A
 * static measure predicts the row's height from the same text. Both measure and updateViews get
 * their text through SpecRowText, compute halfWidth the same way, and indent items at position 3
 * or above by marginMedium, so a change in one must be mirrored in the other. The row's height is
 * the taller of the two wrapped texts plus a top margin and padding, and its width is the width
 * passed in. bind stores the section and refreshes the views.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.product2.FlowSectionData;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Row helper for product spec rendering. Use measure() to help with cell height
 * calculations. Contains two text labels.
 */
public class SpecRowView extends RelativeLayout implements CellBinder
   {
      /**
       * Read once when the class loads; marginMediumEnd shares the margin_medium resource with
       * marginMedium but is used for the name's end margin.
       */
      private static final int paddingXSmall = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_xsmall);
      private static final int marginXSmall = (int) MainActivity.getAppResources().getDimension(R.dimen.margin_xsmall);
      private static final int marginMedium = (int) MainActivity.getAppResources().getDimension(R.dimen.margin_medium);
      private static final int marginMediumEnd = (int) MainActivity.getAppResources().getDimension(R.dimen.margin_medium);

      private static final int textSizeXSmall = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall);
      private static final int textSizeSmedium = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium);

      FlowSectionData specData;
      TextView valueView;
      TextView nameView;

      /**
       * Calculate the height of a specRow based on its size data.
       *
       * @param item A FlowSectionData section containing information about the spec
       * @return the specs height value as an int
       */
      public static IntPair measure(FenriNoItem item, Integer width)
         {
            IntPair size;

            // The item must be a FlowSectionData, or the cast throws.
            FlowSectionData specItem = (FlowSectionData)item;
            SpecRowText specRowText = SpecRowText.from(specItem);
            // Rows at position 3 or later are indented, as updateViews applies to the name's left
            // margin.
            int indent = specItem.getPosition() >= 3 ? marginMedium : 0;
            // Floor of half the width; a width of 801 gives 400.
            int halfWidth = (int) Math.floor((float)width / 2);

            int specRowHeight = 0;

            // Spec name height
            if (specRowText.getName().length() > 0) {
               TextPaint textPaint = AppUtils.getTextPaint(textSizeXSmall);
               // Name text is HTML-parsed here, as in updateViews, so the measured and shown text
               // match.
               StaticLayout staticLayoutName = new StaticLayout(Html.fromHtml(specRowText.getName()),
                  textPaint,
                  halfWidth - indent - marginMediumEnd, // Width for name is half - indent - marginMediumEnd (name needs right padding)
                  Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, true);

               specRowHeight = Math.max(staticLayoutName.getHeight(), specRowHeight);
            }

            // Spec value height
            if (specRowText.getValue().length() > 0) {
               TextPaint textPaint = AppUtils.getTextPaint(textSizeSmedium);

               // Value wraps at the full half width, matching the width updateViews gives
               // valueView.
               StaticLayout staticLayoutValue = new StaticLayout(Html.fromHtml(specRowText.getValue()),
                  textPaint,
                  halfWidth,
                  Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, true);
               specRowHeight = Math.max(staticLayoutValue.getHeight(), specRowHeight);
            }

            // Adds the row's top padding and top margin set in initViews on top of the taller
            // text.
            specRowHeight += (marginXSmall + paddingXSmall);


            // construct the final IntPair with height and width
            size = new IntPair(specRowHeight, width);
            // Width is passed through unchanged; only the height is computed.
            return size;
         }

      // region Inflation & Binding
      // ============================

      public SpecRowView(Context context)
         {
            super(context);
            initViews(context);
         }

      private void initViews(Context context)
         {
            // Top padding matches the paddingXSmall counted in measure.
            this.setPadding(0, paddingXSmall, 0, 0);
            inflate(context, R.layout.product_detail_spec_row, this);
            this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
            RelativeLayout.LayoutParams rowparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Top margin matches the marginXSmall counted in measure.
            rowparams.topMargin = marginXSmall;
            this.setLayoutParams(rowparams);

            this.nameView = (TextView) this.findViewById(R.id.SpecName);
            // Name and value text sizes match those used to measure them.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeXSmall);
            ((RelativeLayout.LayoutParams) nameView.getLayoutParams()).setMargins(0, 0, marginMediumEnd, 0);

            this.valueView = (TextView) this.findViewById(R.id.SpecValue);
            this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmedium);
         }

      @Override
      public void bind(FenriNoItem item, int width)
         {
            // Same cast as measure; the section is kept for updateViews.
            this.specData = (FlowSectionData) item;
            updateViews(width);
         }

      public void updateViews(int width)
      {
         // The text comes from SpecRowText, as in measure, so children suppress the value here
         // too.
         SpecRowText specRowText = SpecRowText.from(this.specData);

         // Left Side
         int halfWidth = (int) Math.floor((float)width / 2);

         // Set the width of specs to half the overall width
         this.valueView.getLayoutParams().width = halfWidth;

         // Set name margin if needed
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.nameView.getLayoutParams();
         // Margin is set both ways, so a reused row does not keep an earlier indent.
         if (this.specData.getPosition().intValue() >= 3) {
            layoutParams.leftMargin = marginMedium;
         }
         else {
            layoutParams.leftMargin = 0;
         }
         this.nameView.setText(Html.fromHtml(specRowText.getName()));

         // Right Side
         SpannableString spannableString = new SpannableString(Html.fromHtml(specRowText.getValue()));
         // Linked values are underlined across their whole length; the span does not change line
         // wrapping.
         if (this.specData.hasLink())
         {
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         this.valueView.setText(spannableString);

      }
      // endregion



   }
