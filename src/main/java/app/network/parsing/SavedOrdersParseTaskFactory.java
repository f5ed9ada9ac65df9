package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * ResponseHandler must extend Handler to be accepted by SavedOrdersParseTask.
 */
public final class SavedOrdersParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse response, ResponseHandler handler, String responseBodyTxt) {
        return new SavedOrdersParseTask(response, handler, responseBodyTxt);
    }
}
