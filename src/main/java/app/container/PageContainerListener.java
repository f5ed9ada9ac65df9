/*
 * Callbacks through which a panel drives its enclosing page container: attaching views, closing,
 * navigating with a new filter and opening linked container or dynamic pages.
 */
package app.container;

import android.view.View;

import app.filter.FilterHost;

import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.List;

public interface PageContainerListener {

  void attachView(View view);

  void onClose();

  void onNavigate(FilterHost newFilter);

  void showContainerPage(ContainerPageLinkData linkData, List filters);

  void showDynamicPage(DynamicPageLinkData linkData, List filters);
}
