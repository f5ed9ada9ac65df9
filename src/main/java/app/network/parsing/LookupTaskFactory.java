/*
 * Passes its arguments unchanged to a new LookupTask, which parses the body immediately.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

public class LookupTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response response, ResponseHandler handler, String body) {
        return new LookupTask(response, handler, body);
    }
}
