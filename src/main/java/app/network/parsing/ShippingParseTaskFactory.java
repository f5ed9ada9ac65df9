package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies ShippingParseTask instances through ParseTaskFactory, passing the response, handler and
 * body unchanged.
 */
public class ShippingParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response rawResponse, ResponseHandler handler, String payload) {
        return new ShippingParseTask(rawResponse, handler, payload);
    }
}
