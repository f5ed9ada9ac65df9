package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * The handler is passed on as a Handler, so ResponseHandler must extend it.
 */
public final class ClaimParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse response, ResponseHandler handler, String responseBodyTxt) {
        return new ClaimParseTask(response, handler, responseBodyTxt);
    }
}
