/*
 * Creates an ArrayResponseTask after null checks on all three arguments. Since that task parses in
 * its constructor, parsing and any early what 2 message happen on the thread calling createTask.
 */
package app.network.parsing;

import app.network.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class ArrayResponseTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler responseHandler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(responseHandler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        return new ArrayResponseTask(httpResponse, responseHandler, responseBodyTxt);
    }
}
