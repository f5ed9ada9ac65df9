/*
 * Page data for the terms and conditions page, read from a JSON object with `pageName` and
 * `escapedURL` keys. `createTermsPage` builds that JSON for a site, and the page always reports no
 * items and uses its name as title.
 */
package app.page;

import java.io.Serializable;
import java.util.ArrayList;

import app.dynamicpanel.PageData;
import app.ui.AppUtils;

import org.json.JSONObject;

public class TermsPage implements PageData, Serializable {
   private String escapedUrl;
   private String pageName;

   public TermsPage(JSONObject item) {
      try {
         // `getString` throws if either key is missing, and the exception passes through
         // unchanged.
         this.setPageName(item.getString("pageName"));
         this.setEscapedUrl(item.getString("escapedURL"));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static TermsPage createTermsPage(String site) {
      try {
         JSONObject item = new JSONObject();
         item.put("pageName", "TermsAndConditions");
         // With base URL B and site s this gives `B/s/help/termsconditionshelp.asp`.
         item.put("escapedURL", String.format("%s/%s/help/termsconditionshelp.asp", AppUtils.getBaseUrl(), site));
         return new TermsPage(item);
      } catch (Exception e) {
         // Checked JSON errors are wrapped in an unchecked exception.
         throw new RuntimeException(e);
      }
   }

   private void setEscapedUrl(String escapedUrl) {
      this.escapedUrl = escapedUrl;
   }

   private void setPageName(String pageName) {
      this.pageName = pageName;
   }

   @Override
   public ArrayList getItems() {
      // Returns a new empty list on each call.
      return new ArrayList();
   }

   @Override
   public String getTitle() {
      return this.pageName;
   }

   public String getEscapedUrl() {
      return this.escapedUrl;
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
