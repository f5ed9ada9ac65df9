package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * The handler must be a Handler subclass to fit OrderParseTask's constructor.
 */
public final class OrderParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new OrderParseTask(response, handler, responseBodyTxt);
    }
}
