package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies EntityParseTask instances through ParseTaskFactory, passing the response, handler and
 * body on unchanged.
 */
public final class EntityParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new EntityParseTask(response, handler, responseBodyTxt);
    }
}
