package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.login.LoginData;
import app.network.parsing.SettingsResponseTask;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * The network jobs against the shop's stand-in server on a free localhost port: a request built by
 * the HTTP helper carries its query and gets the computed reply, and a user-info reply parsed by
 * its parse task reaches the handler as LoginData.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRequestsTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void helperRequestCarriesItsQueryToTheServer() throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("searchText", "pipe");
        ApiResponse reply = new RequestFactory().createRequest(HttpMethod.GET, server.url() + "/webparts/activity/supplierapp/mobileordersearch.aspx", query).execute2();

        assertEquals(200, reply.getCode());
        JSONObject json = new JSONObject(reply.getMessage());
        assertEquals(1, json.getJSONArray("orderIds").length());
        assertEquals("4002", json.getJSONArray("orderIds").getString(0));
    }

    @Test
    public void userInfoReplyReachesTheHandlerAsLoginData() throws Exception {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/webparts/activity/supplierapp/mobileuserinfo.aspx").build()).execute();
        String body = response.body().string();
        final Message[] received = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received[0] = Message.obtain(msg);
            }
        };

        new SettingsResponseTask(response, handler, body).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received[0].what);
        assertEquals(200, received[0].arg1);
        assertTrue(received[0].obj instanceof LoginData);
        assertEquals("Pat Buyer", ((LoginData) received[0].obj).getContactName());
        assertEquals("4", LoginData.getLoginState());
    }
}
