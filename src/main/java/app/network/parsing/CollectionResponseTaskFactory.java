package app.network.parsing;

import app.network.ResponseHandler;
import cc.r_2;
import okhttp3.Response;

public final class CollectionResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String str) {
        r_2.e(httpResponse, "response");
        r_2.e(responseHandler, "handler");
        r_2.e(str, "responseBodyTxt");
        // The task parses the body in its constructor, on the calling thread.
        return new CollectionResponseTask(httpResponse, responseHandler, str);
    }
}
