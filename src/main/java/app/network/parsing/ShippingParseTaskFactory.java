package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * The handler is passed on as a Handler, so ResponseHandler must extend it.
 */
public class ShippingParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 rawResponse, ResponseHandler handler, String payload) {
        return new ShippingParseTask(rawResponse, handler, payload);
    }
}
