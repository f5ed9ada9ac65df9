package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * ResponseHandler has to extend Handler, since CatalogParseTask takes a Handler.
 */
public final class CatalogParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse response, ResponseHandler handler, String responseBodyTxt) {
        return new CatalogParseTask(response, handler, responseBodyTxt);
    }
}
