package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * ResponseHandler must extend Handler to be accepted by SavedOrdersParseTask.
 */
public final class SavedOrdersParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 response, ResponseHandler handler, String responseBodyTxt) {
        return new SavedOrdersParseTask(response, handler, responseBodyTxt);
    }
}
