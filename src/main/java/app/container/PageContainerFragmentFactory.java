/*
 * Builds a ContainerFragment whose argument Bundle records the link's class name, the link itself
 * as a Parcelable, and whether the fragment should make requests when its view is created.
 */
package app.container;

import android.os.Bundle;

import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import app.flow.TextSource;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageContainerFragmentFactory {

  private PageContainerFragmentFactory() {}

  public final ContainerFragment newInstance(TextSource link, boolean shouldMakeRequests) {
    ContainerFragment containerFragment = new ContainerFragment();

    Bundle args = new Bundle();
    if (link instanceof DynamicPageLinkData) {
      // "linkTyp" holds Class.toString(), which puts the "class " prefix before the qualified
      // name, so readers must compare against that same string.
      args.putString("linkTyp", DynamicPageLinkData.class.toString());
      args.putParcelable("container page link data", (DynamicPageLinkData) link);
    } else if (link instanceof ContainerPageLinkData) {
      args.putString("linkTyp", ContainerPageLinkData.class.toString());
      args.putParcelable("container page link data", (ContainerPageLinkData) link);
    } else {
      // Any other TextSource, including null, fails here before a fragment is returned.
      throw new IllegalArgumentException("Link type not recognized in PageContainerFragment");
    }
    args.putBoolean("should make requests when creating view", shouldMakeRequests);

    containerFragment.setArguments(args);
    return containerFragment;
  }

  public PageContainerFragmentFactory(DefaultConstructorMarker marker) {
    this();
  }

}
