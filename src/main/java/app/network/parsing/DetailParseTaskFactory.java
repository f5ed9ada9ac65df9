package app.network.parsing;

import app.network.ResponseHandler;
import app.api.parsers.ProductListResultTask;
import rc.j1_2;

/**
 * Returns a task from app.api.parsers, and ResponseHandler must suit its constructor.
 */
public final class DetailParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new ProductListResultTask(response, handler, responseBodyTxt);
    }
}
