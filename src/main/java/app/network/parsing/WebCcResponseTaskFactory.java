/*
 * Returns a WebCcResponseTask after null checks on all three arguments. The Message and WebCCId
 * fields are read from the body during createTask, before the task is run.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class WebCcResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(responseHandler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new WebCcResponseTask(httpResponse, responseHandler, responseBodyTxt);
    }
}
