package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * The handler is passed on as a Handler, so ResponseHandler must extend it.
 */
public class ShippingParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse rawResponse, ResponseHandler handler, String payload) {
        return new ShippingParseTask(rawResponse, handler, payload);
    }
}
