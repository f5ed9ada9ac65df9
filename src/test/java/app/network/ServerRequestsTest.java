package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import app.login.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * Requests go through ServerRequests and the ApiClient queue (session chain first) to the
 * stand-in server, and the parsed reply reaches the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private ShopServer server;

    /** Keeps the last message a handler received. */
    static final class Recorder extends ResponseHandler {
        Message received;
        String outcome;

        @Override
        public void onSuccess(Message msg) {
            record(msg, "success");
        }

        @Override
        public void onWarning(Message msg) {
            record(msg, "warning");
        }

        @Override
        public void onError(Message msg) {
            record(msg, "error");
        }

        private void record(Message msg, String outcome) {
            this.received = Message.obtain(msg);
            this.outcome = outcome;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.url");
        server.stop();
    }

    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 200 && recorder.received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void userInfoComesBackAsLoginDataAfterTheSessionChain() throws Exception {
        Recorder recorder = new Recorder();
        ServerRequests.fetchUserInfo(recorder);
        await(recorder);

        assertEquals("success", recorder.outcome);
        assertTrue(recorder.received.obj instanceof LoginData);
        assertEquals("Pat Buyer", ((LoginData) recorder.received.obj).getContactName());
        assertEquals("4", LoginData.getLoginState());
        assertTrue(ServerRequests.initialized);
        assertTrue(ServerRequests.isAuthenticated());
    }

    @Test
    public void startingOverClearsCookiesAndInitializesAgain() throws Exception {
        android.webkit.CookieManager.getInstance().setCookie(server.url(), "cat=old");
        Recorder recorder = new Recorder();
        ServerRequests.logoutOrClearCookies(recorder, true);
        await(recorder);

        assertEquals("success", recorder.outcome);
        assertTrue(((String) recorder.received.obj).contains("WdthCap"));
        assertTrue(ServerRequests.initialized);
        assertEquals("s1", app.ui.AppUtils.getStbVer());
    }
}
