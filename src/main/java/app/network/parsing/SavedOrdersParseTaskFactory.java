package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies SavedOrdersParseTask instances through ParseTaskFactory, passing the response, handler
 * and body on unchanged.
 */
public final class SavedOrdersParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new SavedOrdersParseTask(response, handler, responseBodyTxt);
    }
}
