/*
 * Supplies AccountParseTask instances through ParseTaskFactory, passing the response, handler and
 * body on unchanged.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

public class AccountParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response rawResponse, ResponseHandler handler, String payload) {
        return new AccountParseTask(rawResponse, handler, payload);
    }
}
