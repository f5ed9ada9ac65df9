/*
 * Lets token authentication with the given handler be posted as a Runnable.
 */
package app.network;

class DispatchRunnable implements Runnable {
    final ResponseHandler handler;

    DispatchRunnable(ResponseHandler responseHandler) {
        this.handler = responseHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        ServerRequests.startTokenAuth(this.handler);
    }
}
