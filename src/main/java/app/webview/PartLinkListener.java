/*
 * Handles page-finish and navigation events from the owner's web content. When a page finishes, it
 * runs the script from buildInsertBreaksScript(5) and asks the owner to reassess pinning at the
 * view's size in dp. For a navigation, unless a carousel is animating, it decodes the URL and
 * tries the owner's part-number pattern first and the image-filter pattern second, parsing the
 * JSON each one captures. A part match becomes a changePageAction broadcast listing every part
 * with the tapped one selected. shouldOverride returns true for every URL.
 */
package app.webview;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.drabetia.drabetia_carr_app.Views.WebPageCallback;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import app.network.parsing.RotatingList;

import app.ui.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartLinkListener implements WebPageCallback {
  final WebContentFragment owner;

  public PartLinkListener(final WebContentFragment owner) {
    this.owner = owner;
  }

  @Override
  public void pageStarted(final WebView view, final String url) {}

  @Override
  public void pageFinished(final WebView view, final String url) {
    view.loadUrl(AppUtils.buildInsertBreaksScript(5));
    // The width and height are converted from pixels to dp before the owner receives them.
    owner.reassessPinning(
        view, AppUtils.pxToDp(view.getWidth()), AppUtils.pxToDp(view.getHeight()));
  }

  @Override
  public boolean shouldOverride(final WebView view, final String url) {
    // While a carousel animates, the URL is skipped but still reported as handled.
    if (!AppUtils.isCarouselAnimating()) {
      String unescapedUrl = url;
      try {
        // Decoded so the JSON payload matches the patterns. If the URL holds invalid escapes,
        // the raw URL is used instead.
        unescapedUrl = URLDecoder.decode(url, "UTF-8");
      } catch (final UnsupportedEncodingException | IllegalArgumentException e) {
      }
      final Matcher partNumMatch = owner.partNumberPattern.matcher(unescapedUrl);
      final Matcher imgFilterMatch = owner.imageFilterPattern.matcher(unescapedUrl);
      // A URL that matches both patterns only takes this branch.
      if (partNumMatch.matches() && partNumMatch.groupCount() > 0) {
        final String partJson = partNumMatch.group(1);

        try {
          final JSONObject json = new JSONObject(partJson);
          // getString and getJSONArray throw JSONException when a key is missing or has the wrong
          // type, which ends in the log below with nothing broadcast.
          final String partNum = json.getString("partNumber");
          final JSONArray partNumbers = json.getJSONArray("partNumberList");
          final ArrayList<ContainerPageLinkData> pages = new RotatingList();
          // Stays 0 when partNumber is not in the list, so the first page is shown.
          int startOffset = 0;

          for (int i = 0; i < partNumbers.length(); ++i) {
            // A non-string entry is converted to its string form.
            final String number = partNumbers.getString(i);
            // Each match overwrites startOffset, so with duplicates the last one wins: for the
            // list [A, B, A] and partNumber A the result is 2.
            if (number.equals(partNum)) {
              startOffset = i;
            }

            // Every entry becomes a page, including the tapped one, and the list keeps the JSON
            // order.
            final ContainerPageLinkData link = ContainerPageLinkData.fromPartNumber(number);
            pages.add(link);
          }

          final Intent respond = new Intent("changePageAction");
          respond.putExtra("linkTyp", ContainerPageLinkData.class.toString());
          respond.putExtra("linkText", pages);
          // The index of the tapped part within the pages list.
          respond.putExtra("linkPosition", startOffset);
          LocalBroadcastManager.getInstance(MainActivity.getContext()).sendBroadcast(respond);
        } catch (final JSONException e) {
          // Malformed part JSON is logged, as in the image-filter branch.
          Log.e("Part number link failed", e.getMessage());
        }

      } else if (imgFilterMatch.matches() && imgFilterMatch.groupCount() > 0) {
        final String filterJson = imgFilterMatch.group(1);

        try {
          final JSONObject json = new JSONObject(filterJson);
          // optString does not throw on a missing key, but getJSONArray below does.
          final String src = json.optString("sourceFileName");
          final JSONArray presentationIds = json.getJSONArray("presentationIds");
          final List<Long> ids = new ArrayList<>();

          for (int i = 0; i < presentationIds.length(); ++i) {
            // optLong gives 0 for an entry that cannot be read as a number.
            ids.add(presentationIds.optLong(i));
          }

        } catch (final JSONException e) {
          Log.e("Image filtering failed", e.getMessage());
        }
      }
    }
    // The result is true whether a pattern matched, parsing failed or a carousel was animating.
    return true;
  }
}
