/*
 * Opens selected order lines after an order lookup. onSuccess maps each line's number to its order
 * line sequence and translates the comma-separated keys through that map. The resulting string,
 * the order id, the last-update timestamp, category, label and count all go to openOrderLines.
 * Errors and warnings turn the order loading view off.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import app.order2.LineItem;
import app.order2.OrderData;

import java.util.HashMap;
import java.util.Iterator;

class ProductLookupHandler
  extends ResponseHandler
{
  final MainActivityReceiver owner;
  final String category;
  /**
   * Comma-separated line numbers, for example "3,7".
   */
  final String keys;
  final String label;
  final Integer count;
  
  ProductLookupHandler(MainActivityReceiver paramMainActivityReceiver, String paramString1, String paramString2, String paramString3, Integer paramInteger)
  {
    owner = paramMainActivityReceiver;
    // The constructor's first string is keys and its second is category, an order that differs
    // from the field declarations.
    keys = paramString1;
    category = paramString2;
    label = paramString3;
    count = paramInteger;
  }
  
  public void onError(Message paramMessage)
  {
    // No order to show the combine on: the loading view goes.
    owner.activity.setOrderLoading(false, false);
  }
  
  public void onSuccess(Message paramMessage)
  {
    OrderData localOrder = (OrderData)paramMessage.obj;
    String str1 = localOrder.getOrderId();
    String str2 = localOrder.getLastUpdateTimestamp();
    HashMap localHashMap = new HashMap();
    Iterator localIterator = localOrder.getLines().iterator();
    while (localIterator.hasNext())
    {
      LineItem localLineItem = (LineItem)localIterator.next();
      // If two lines share a number, the later line's sequence wins.
      localHashMap.put(localLineItem.getLineNumber(), localLineItem.getOrderLineSeq());
    }
    // Translate each requested line number into its order line sequence
    StringBuilder localStringBuilder = new StringBuilder();
    String[] arrayOfString = keys.split(",");
    int i = arrayOfString.length;
    int j = 0;
    while (j < i)
    {
      // A number with no matching line adds the text "null", because StringBuilder appends a null
      // String that way.
      localStringBuilder.append((String)localHashMap.get(arrayOfString[j]));
      localStringBuilder.append(",");
      j += 1;
    }
    // With keys "3,7", 3 mapped to "A1" and 7 to "B2", the loop builds "A1,B2,", and dropping the
    // last comma leaves "A1,B2".
    localStringBuilder.deleteCharAt(localStringBuilder.lastIndexOf(","));
    owner.activity.openOrderLines(category, str2, label, localStringBuilder.toString(), str1, count);
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
