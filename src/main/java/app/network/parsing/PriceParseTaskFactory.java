package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies PriceParseTask instances through ParseTaskFactory, passing the response, handler and
 * body on unchanged.
 */
public final class PriceParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new PriceParseTask(response, handler, responseBodyTxt);
    }
}
