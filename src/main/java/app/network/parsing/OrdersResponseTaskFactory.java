/*
 * Hands its arguments to a new OrdersResponseTask, and all parsing waits until that task runs.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import okhttp3.Response;

public class OrdersResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler handler, String str) {
        return new OrdersResponseTask(httpResponse, handler, str);
    }
}
