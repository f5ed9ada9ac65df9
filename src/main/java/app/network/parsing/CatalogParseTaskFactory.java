package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * ResponseHandler has to extend Handler, since CatalogParseTask takes a Handler.
 */
public final class CatalogParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new CatalogParseTask(response, handler, responseBodyTxt);
    }
}
