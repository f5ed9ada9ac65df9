package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * ResponseHandler is passed where a Handler is expected, so it must extend Handler.
 */
public final class EntityParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new EntityParseTask(response, handler, responseBodyTxt);
    }
}
