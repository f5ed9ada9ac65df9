/*
 * Creates a PageTask for each response, passing on the skipEmpty flag fixed at construction. The
 * body is not parsed until the task runs.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

public class PageTaskFactory implements ParseTaskFactory {
    private final boolean skipEmpty;

    public PageTaskFactory(boolean skipEmpty){
        this.skipEmpty = skipEmpty;
    }

    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler handler, String responseString) {
        return new PageTask(httpResponse, handler, responseString, this.skipEmpty);
    }
}
