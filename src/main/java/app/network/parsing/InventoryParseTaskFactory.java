package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies InventoryParseTask instances through ParseTaskFactory, passing the response, handler
 * and body on unchanged.
 */
public final class InventoryParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new InventoryParseTask(response, handler, responseBodyTxt);
    }
}
