/*
 * Returns an OrderResponseTask after null checks on all three arguments. The task does no JSON
 * work until it is run, so createTask itself stays cheap.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class OrderResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(responseHandler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new OrderResponseTask(httpResponse, responseHandler, responseBodyTxt);
    }
}
