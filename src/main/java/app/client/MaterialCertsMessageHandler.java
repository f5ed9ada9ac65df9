/*
 * Fills in the certificate image when a page response arrives: onSuccess acts only when the
 * message carries a BelraTorPageWrapper and loads its title area's cert image path into the
 * WebImageView inside the held view. Errors and warnings are ignored.
 */
package app.client;

import android.os.Message;
import android.view.View;

import app.belrator.BelraTorPageWrapper;
import app.network.ResponseHandler;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;

class MaterialCertsMessageHandler extends ResponseHandler {
    final View view;

    MaterialCertsMessageHandler(MorePageView morePageView, View view) {
        this.view = view;
    }

    @Override
    public void onError(Message message) {
    }

    @Override
    public void onWarning(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        Object obj = message.obj;
        if (obj instanceof BelraTorPageWrapper) {
            ((WebImageView) this.view.findViewById(R.id.material_certs_link_image)).setImageUrl(((BelraTorPageWrapper) message.obj).getData().getTitleArea().getCertImagePath());
        }
    }
}
