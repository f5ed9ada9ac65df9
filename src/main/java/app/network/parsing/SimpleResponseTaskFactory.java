package app.network.parsing;

import app.network.ResponseHandler;
import cc.r_2;
import okhttp3.Response;

public final class SimpleResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String str) {
        r_2.e(httpResponse, "response");
        r_2.e(responseHandler, "handler");
        r_2.e(str, "responseBodyTxt");
        // Parsing happens in the task's constructor, so creating the task already parses the body.
        return new SimpleResponseTask(httpResponse, responseHandler, str);
    }
}
