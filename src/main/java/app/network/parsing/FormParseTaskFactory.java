package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * FormParseTask needs a Handler, so ResponseHandler must be a subclass of it.
 */
public final class FormParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new FormParseTask(response, handler, responseBodyTxt);
    }
}
