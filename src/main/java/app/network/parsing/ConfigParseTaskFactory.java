package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

/**
 * ResponseHandler must extend Handler, because ConfigParseTask takes a Handler.
 */
public class ConfigParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 rawResponse, ResponseHandler handler, String payload) {
        return new ConfigParseTask(rawResponse, handler, payload);
    }
}
