package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * PriceParseTask takes a Handler, so ResponseHandler must extend Handler.
 */
public final class PriceParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse response, ResponseHandler handler, String responseBodyTxt) {
        return new PriceParseTask(response, handler, responseBodyTxt);
    }
}
