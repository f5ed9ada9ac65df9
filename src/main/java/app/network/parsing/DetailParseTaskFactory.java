/*
 * Implements ParseTaskFactory by building a ProductListResultTask from the app.api.parsers package
 * with the same three arguments, in the same order.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import app.api.parsers.ProductListResultTask;
import okhttp3.Response;

public final class DetailParseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
        return new ProductListResultTask(response, handler, responseBodyTxt);
    }
}
