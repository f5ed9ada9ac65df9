package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * The handler must be a Handler subclass to fit OrderParseTask's constructor.
 */
public final class OrderParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse response, ResponseHandler handler, String responseBodyTxt) {
        return new OrderParseTask(response, handler, responseBodyTxt);
    }
}
