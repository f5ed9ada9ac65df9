package app.network.parsing;

import app.network.ResponseHandler;
import cc.r_2;
import okhttp3.Response;

public final class ArrayResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String str) {
        r_2.e(httpResponse, "response");
        r_2.e(responseHandler, "handler");
        r_2.e(str, "responseBodyTxt");
        // Creating the task parses the body at once and may post what 2 before run().
        return new ArrayResponseTask(httpResponse, responseHandler, str);
    }
}
