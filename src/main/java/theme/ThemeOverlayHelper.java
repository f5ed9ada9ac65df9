/*
 * Wraps a view's context with a Material theme overlay. wrapContext reads materialThemeOverlay
 * from the attributes and default style. If the overlay is set and the context is not already a
 * ContextThemeWrapper with that theme, it wraps the context with the overlay. It then reapplies
 * any android:theme or app theme from the same attributes on top, forced, so the view's own theme
 * overrides the overlay.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {
  private static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
  private static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

  private static int getThemeResId(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
    int first = a.getResourceId(0, 0);
    int second = a.getResourceId(1, 0);
    a.recycle();
    // android:theme takes precedence over the app namespace theme; 0 means neither is set.
    if (first!=0) {
      return first;
    }
    return second;
  }

  private static int getOverlayResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeResourceId = a.getResourceId(0, 0);
    a.recycle();
    return themeResourceId;
  }

  public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int themeOverlayId = getOverlayResId(context, attrs, defStyleAttr, defStyleRes);
    boolean alreadyHasOverlay = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId()==themeOverlayId;
    if (themeOverlayId!=0 && !alreadyHasOverlay) {
      Context wrapped = new ContextThemeWrapper(context, themeOverlayId);
      // theme attributes are read from the unwrapped context
      int themeResId = getThemeResId(context, attrs);
      if (themeResId!=0) {
        wrapped.getTheme().applyStyle(themeResId, true);
      }
      return wrapped;
    }
    return context;
  }
}
