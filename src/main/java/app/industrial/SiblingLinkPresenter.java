/*
 * Backs a link to a sibling page together with a product count label. The constructor looks up
 * this link id's DynamicPageLinkHolder in a shared map and loads two string resources. updateLabel
 * posts count-dependent text to the MutableLiveData that CountButtonContent reads. dismiss runs a
 * caller's callback and then sends a local changePageAction broadcast carrying the sibling list
 * and this link's position in it.
 */
package app.industrial;

import broadcast.BroadcastSender;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ui.AppUtils;

public final class SiblingLinkPresenter {
   private final long linkId;
   private final List siblingLinks;
   private final String countText;
   private final String singleProductText;
   /**
    * This starts as the count button text. updateLabel changes it with postValue, which applies
    * the new value later on the main thread.
    */
   private final MutableLiveData label;
   private final DynamicPageLinkHolder link;

   public SiblingLinkPresenter(HashMap siblingLinkMap, long linkId, List siblingLinks) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(siblingLinkMap, "siblingLinkMap");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(siblingLinks, "siblingLinks");
      this.linkId = linkId;
      this.siblingLinks = siblingLinks;
      // Both strings come from MainActivity's static context at construction, so they use the
      // locale in effect at that moment.
      String text = MainActivity.getContext().getString(R.string.industrial_information_count_button_text);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getContext().getString(R.string.industrial_information_count_button_text)");
      this.countText = text;
      text = MainActivity.getContext().getString(R.string.industrial_single_product);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getContext().getString(R.string.industrial_single_product)");
      this.singleProductText = text;
      this.label = new MutableLiveData(this.countText);
      DynamicPageLinkHolder holder;
      // An id missing from the map leaves link null. hasLink is then false, and dismiss broadcasts
      // a null link.
      if (siblingLinkMap.containsKey(linkId)) {
         holder = (DynamicPageLinkHolder)siblingLinkMap.get(linkId);
      } else {
         holder = null;
      }

      this.link = holder;
   }

   /**
    * AppUtils.markCarouselAnimating is called before the intent is built. The linkTyp extra holds
    * Class.toString output, which is "class " followed by the full class name.
    */
   private final void sendLinkBroadcast(DynamicPageLinkData data, List links) {
      AppUtils.markCarouselAnimating();
      Intent intent = new Intent("changePageAction");
      intent.putExtra("linkTyp", DynamicPageLinkData.class.toString());
      // The cast needs links to be an ArrayList or null; any other List implementation throws
      // ClassCastException here.
      intent.putExtra("linkText", (ArrayList)links);
      Integer position;
      // With no link list the position extra is null. Otherwise indexOf gives the index where data
      // is found, such as 2 for the third entry, or -1 when it is absent.
      if (links == null) {
         position = null;
      } else {
         position = Integer.valueOf(kotlin.collections.CollectionsKt.indexOf(links, data));
      }

      // The Integer is stored as a Serializable extra, so receivers must read it back that way.
      intent.putExtra("linkPosition", position);
      // The intent goes through LocalBroadcastManager on the application context, so only
      // receivers registered in this process get it.
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
   }

   public final boolean hasLink() {
      boolean hasLink;
      if (this.link != null) {
         hasLink = true;
      } else {
         hasLink = false;
      }

      return hasLink;
   }

   /**
    * The callback always runs before the broadcast; if it throws, no broadcast is sent.
    */
   public final void dismiss(kotlin.jvm.functions.Function0 dismissCallback) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dismissCallback, "dismissCallback");
      dismissCallback.invoke();
      DynamicPageLinkHolder holder = this.link;
      DynamicPageLinkData data;
      if (holder == null) {
         data = null;
      } else {
         data = holder.getLink();
      }

      this.sendLinkBroadcast(data, this.siblingLinks);
   }

   public final MutableLiveData getLabel() {
      return this.label;
   }

   public final long getLinkId() {
      return this.linkId;
   }

   /**
    * Counts below 1, including 0 and negatives, restore the default count text, and 1 uses the
    * single-product string. Larger counts are formatted with US digit grouping, so 1234 becomes
    * "1,234 Products".
    */
   public final void updateLabel(int count) {
      if (count == 1) {
         this.label.postValue(this.singleProductText);
      } else if (count > 1) {
         MutableLiveData label = this.label;
         String text = String.format(Locale.US, "%,d Products", Arrays.copyOf(new Object[]{Integer.valueOf(count)}, 1));
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(locale, this, *args)");
         label.postValue(text);
      } else {
         this.label.postValue(this.countText);
      }

   }
}
