package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies FormParseTask instances through ParseTaskFactory, passing the response, handler and
 * body on unchanged.
 */
public final class FormParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new FormParseTask(response, handler, responseBodyTxt);
    }
}
