package app.orderdetail;

import app.collection2.OrderViews;

import com.drabetia.drabetia_carr_app.Views.WebImageView;

/**
 * Adds access to the row's WebImageView to OrderViews.
 */
public interface WebImageHolder extends OrderViews {

   WebImageView getImageView();
}
