package app.network.parsing;

import app.network.ResponseHandler;
import cc.r_2;
import okhttp3.Response;

public final class OrderResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String str) {
        r_2.e(httpResponse, "response");
        r_2.e(responseHandler, "handler");
        r_2.e(str, "responseBodyTxt");
        // Parsing is deferred to run(), so creating the task does no JSON work.
        return new OrderResponseTask(httpResponse, responseHandler, str);
    }
}
