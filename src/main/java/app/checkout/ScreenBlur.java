/*
 * Builds a blurred copy of the current activity's content view. It takes the view's drawing cache,
 * shrinks it to a quarter of its size, blurs it with RenderScript and scales the result back to
 * full size as a drawable. The RenderScript context and its allocations exist only inside the
 * call.
 */
package app.checkout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class ScreenBlur {
   public final BitmapDrawable blurredScreenshot() {
      final Bitmap target;
      Bitmap habc;
      Allocation iab;
      ScriptIntrinsicBlur sbb;
      View contentView = MainActivity.getActivity().findViewById(16908290);
      Intrinsics.checkNotNullExpressionValue(contentView, "getActivity().findViewById(android.R.id.content)");
      contentView.setDrawingCacheEnabled(true);
      contentView.buildDrawingCache();
      habc = contentView.getDrawingCache();
      // Each side is cut to a quarter and truncated: 1080 x 1920 becomes 270 x 480, so the blur
      // works on one sixteenth of the pixels and looks wider once scaled back up.
      int scaledWidth = (int)(0.25 * ((double)habc.getWidth()));
      int scaledHeight = (int)(0.25 * ((double)habc.getHeight()));
      target = Bitmap.createScaledBitmap(habc, scaledWidth, scaledHeight, false);

      RenderScript rs = RenderScript.create(MainActivity.getContext());
      iab = Allocation.createFromBitmap(rs, target);
      Allocation oab = Allocation.createTyped(rs, iab.getType());
      Element ele = Element.U8_4(rs);
      sbb = ScriptIntrinsicBlur.create(rs, ele);
      sbb.setRadius(7.0F);
      sbb.setInput(iab);
      sbb.forEach(oab);
      // The blur writes into a separate allocation, and its output overwrites the small bitmap
      // before the native objects are destroyed.
      oab.copyTo(target);
      iab.destroy();
      oab.destroy();
      rs.destroy();
      habc = Bitmap.createScaledBitmap(target,habc.getWidth(), habc.getHeight(), false);

      contentView.setDrawingCacheEnabled(false);
      return new BitmapDrawable(MainActivity.getActivity().getResources(), habc);
   }
   private ScreenBlur() {
   }
   public ScreenBlur(DefaultConstructorMarker constructorMarker) {
      this();
   }

}
