/*
 * Creates a CollectionResponseTask after null checks on all three arguments. The body is parsed
 * inside createTask, and the returned Runnable only posts the already-built result.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class CollectionResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(responseHandler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new CollectionResponseTask(httpResponse, responseHandler, responseBodyTxt);
    }
}
