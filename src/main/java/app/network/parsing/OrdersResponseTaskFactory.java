package app.network.parsing;

import app.network.ResponseHandler;
import rc.j1_2;

public class OrdersResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(j1_2 httpResponse, ResponseHandler handler, String str) {
        // Nothing is parsed until the task runs.
        return new OrdersResponseTask(httpResponse, handler, str);
    }
}
