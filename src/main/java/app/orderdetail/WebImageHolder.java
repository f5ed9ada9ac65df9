/*
 * View holder contract that adds a web image view to the named text views of OrderViews.
 */
package app.orderdetail;

import android.widget.TextView;

import app.collection2.OrderViews;

import java.util.Map;

import com.drabetia.drabetia_carr_app.Views.WebImageView;

public interface WebImageHolder extends OrderViews {

   WebImageView getImageView();

   @Override
   Map<String, TextView> getViewMap();
}
