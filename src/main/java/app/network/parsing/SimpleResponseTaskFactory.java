/*
 * Returns a SimpleResponseTask after null checks on all three arguments. That constructor parses
 * the body into a LoginResponse, so the parse runs on the thread calling createTask.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class SimpleResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(responseHandler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new SimpleResponseTask(httpResponse, responseHandler, responseBodyTxt);
    }
}
