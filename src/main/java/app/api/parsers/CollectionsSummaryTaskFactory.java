/*
 * Creates one CollectionsSummaryTask per response; since the task parses the body in its
 * constructor, parsing runs on createTask's calling thread and run only posts the outcome to the
 * ResponseHandler.
 */
package app.api.parsers;

import kotlin.jvm.internal.Intrinsics;

import app.network.ResponseHandler;
import app.network.parsing.ParseTaskFactory;

import okhttp3.Response;

public final class CollectionsSummaryTaskFactory implements ParseTaskFactory {

  @Override
  public Runnable createTask(Response response, ResponseHandler handler, String responseBodyTxt) {
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(handler, "handler");
    Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
    return new CollectionsSummaryTask(response, handler, responseBodyTxt);
  }
}
