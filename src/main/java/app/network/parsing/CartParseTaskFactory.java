package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * ResponseHandler must extend Handler to be accepted by CartParseTask.
 */
public final class CartParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new CartParseTask(response, handler, responseBodyTxt);
    }
}
