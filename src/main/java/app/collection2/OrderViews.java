/*
 * Read access to the parts of an order view hierarchy: detail, header, summary, footer, constraint
 * and empty layouts, two collection layouts, a stretch button and a ripple button. It also exposes
 * an untyped map through getViewMap.
 */
package app.collection2;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;

import java.util.Map;

public interface OrderViews
{
  RelativeLayout getDetailLayout();
  LinearLayout getHeaderLayout();
  LinearLayout getSummaryLayout();
  CollectionConstraintLayout getFooterCollectionLayout();
  RelativeLayout getFooterLayout();
  ConstraintLayout getConstraintLayout();
  RippleStretchButton getStretchButton();
  RippleButton getRippleButton();
  Map getViewMap();
  RelativeLayout getEmptyLayout();
  CollectionConstraintLayout getCollectionLayout();

}
