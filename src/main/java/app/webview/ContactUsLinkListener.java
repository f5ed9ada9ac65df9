/*
 * Catches navigation in the contact-us page. A URL that matches the owner's contactUsPattern
 * becomes a one-entry list of page links, sent as a local changePageAction broadcast, and
 * shouldOverride reports it as handled. Other URLs return false.
 */
package app.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.drabetia.drabetia_carr_app.Views.WebPageCallback;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData;

import java.util.ArrayList;
import java.util.regex.Matcher;

import app.network.parsing.RotatingList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsLinkListener implements WebPageCallback {
  final ContactUsFragment owner;

  public ContactUsLinkListener(final ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean shouldOverride(final WebView view, final String url) {
    final Matcher contactUsMatch = owner.contactUsPattern.matcher(url);
    if (contactUsMatch.matches() && contactUsMatch.groupCount() > 0) {
      final ArrayList<ContainerPageLinkData> links = new RotatingList();

      final JSONObject linkObj = new JSONObject();

      try {
        linkObj.put("linkName", "Contact Us");
        linkObj.put("linkText", "CNTNR_contactus");
        // Built from a JSON object with only linkName and linkText set; the second argument is
        // null.
        final ContainerPageLinkData link = new ContainerPageLinkData(linkObj, null);
        links.add(link);

        final Intent break_this = new Intent("changePageAction");
        break_this.putExtra("linkTyp", ContainerPageLinkData.class.toString());
        // The whole list goes in as one extra, read together with linkTyp and linkPosition.
        break_this.putExtra("linkText", links);
        // Position 0 picks the only entry.
        break_this.putExtra("linkPosition", 0);
        LocalBroadcastManager.getInstance(MainActivity.getActivity().getApplicationContext()).sendBroadcast(break_this);
        return true;

      } catch (final JSONException e) {
        // On a JSON failure the result is false, the same as for a URL that does not match.
        return false;
      }
    }
    return false;
  }

  @Override
  public void pageStarted(final WebView view, final String url) {}

  @Override
  public void pageFinished(final WebView view, final String url) {}
}
