/*
 * Copies display values out of a SavedOrder into fields once, at construction, and exposes them
 * through getters; nothing updates them afterwards.
 */
package app.api.parsers;

import kotlin.jvm.internal.Intrinsics;

import app.savedorders.SavedOrder;

import java.util.ArrayList;

public final class ProductDetails {
  private String name;
  private String description;
  private String brand;
  private int count;
  private String category;
  private String imageUrl;
  private String url;
  private ArrayList items;

  public ProductDetails(SavedOrder data) {
    Intrinsics.checkNotNullParameter(data, "data");

    // These empty defaults are all overwritten by the SavedOrder values just below.
    this.items = new ArrayList();
    this.name = "";
    this.description = "";
    this.brand = "";
    this.category = "";
    this.imageUrl = "";
    this.url = "";
    this.items = data.getItems();
    this.name = data.getTitle();
    this.description = data.getSubTitle1();
    this.count = data.getNumberOfLines();
    // Fields are filled from getters whose names differ from the field names: brand takes the
    // merchandise total, category the second subtitle, imageUrl the order id and url the
    // last-update timestamp.
    this.brand = data.getMerchandiseTotal();
    this.category = data.getSubTitle2();
    this.imageUrl = data.getOrderId();
    this.url = data.getLastUpdateTimestamp();
  }

  public final String getDescription() {
    return this.description;
  }

  public final String getBrand() {
    return this.brand;
  }

  /**
   * count holds the SavedOrder's number of lines.
   */
  public final int getCount() {
    return this.count;
  }

  public final String getName() {
    return this.name;
  }

  public final String getCategory() {
    return this.category;
  }

  public final String getImageUrl() {
    return this.imageUrl;
  }

  public final ArrayList getItems() {
    return this.items;
  }

  public final String getUrl() {
    return this.url;
  }

  /**
   * The total the tile shows: its merchandise total.
   */
  public final String getDisplayTotalCharges() {
    return this.brand;
  }
}
