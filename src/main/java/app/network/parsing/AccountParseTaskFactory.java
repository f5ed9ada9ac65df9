package app.network.parsing;

import app.network.ResponseHandler;
import http.HttpResponse;

/**
 * ResponseHandler must be a Handler subclass for AccountParseTask's constructor.
 */
public class AccountParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(HttpResponse rawResponse, ResponseHandler handler, String payload) {
        return new AccountParseTask(rawResponse, handler, payload);
    }
}
