package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies CartParseTask instances through ParseTaskFactory, passing the response, handler and
 * body on unchanged.
 */
public final class CartParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new CartParseTask(response, handler, responseBodyTxt);
    }
}
