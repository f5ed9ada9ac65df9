package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * ResponseHandler must extend Handler, because ConfigParseTask takes a Handler.
 */
public class ConfigParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse rawResponse, ResponseHandler handler, String payload) {
        return new ConfigParseTask(rawResponse, handler, payload);
    }
}
