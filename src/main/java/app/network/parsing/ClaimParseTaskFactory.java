package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * The handler is passed on as a Handler, so ResponseHandler must extend it.
 */
public final class ClaimParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new ClaimParseTask(response, handler, responseBodyTxt);
    }
}
