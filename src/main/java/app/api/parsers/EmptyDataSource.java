/*
 * A PageData with no content: an empty title, and a new empty list on each getItems call.
 */
package app.api.parsers;

import java.util.ArrayList;

import app.dynamicpanel.PageData;

public final class EmptyDataSource implements PageData {


  @Override
  public ArrayList getItems() {
    return new ArrayList();
  }

  @Override
  public String getTitle() {
    return "";
  }
}
