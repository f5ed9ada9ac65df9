package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

/**
 * Supplies ConfigParseTask instances through ParseTaskFactory, passing the response, handler and
 * body unchanged.
 */
public class ConfigParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response rawResponse, ResponseHandler handler, String payload) {
        return new ConfigParseTask(rawResponse, handler, payload);
    }
}
