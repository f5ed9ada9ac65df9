package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;

import app.contact.ContactDirectory;
import app.login.LoginData;
import app.network.parsing.AccountParseTaskFactory;
import app.network.parsing.ParseTaskFactory;
import app.network.parsing.SettingsResponseTask;

import biometric.BiometricCipher;

import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AndroidKeyStore;

/** The network layer's status dispatch and wire rules, and the account parts' parsers and cipher. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    /** Keeps every outcome a handler received, with the last message. */
    static final class Recorder extends ResponseHandler {
        final List<String> outcomes = new ArrayList<>();
        Message last;

        @Override public void onSuccess(Message msg) { record("success", msg); }
        @Override public void onWarning(Message msg) { record("warning", msg); }
        @Override public void onError(Message msg) { record("error", msg); }

        private void record(String outcome, Message msg) {
            outcomes.add(outcome);
            last = Message.obtain(msg);
        }
    }

    private static String outcome(int what, int code, int arg2) {
        Recorder recorder = new Recorder();
        recorder.handleMessage(Message.obtain(null, what, code, arg2));
        return recorder.outcomes.get(0);
    }

    private static Response reply(int code, String contentType, String body) {
        return new Response.Builder().request(new Request.Builder().url("https://www.shop.example/x").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m").header("Content-Type", contentType)
                .body(ResponseBody.create(MediaType.parse("text/plain"), body)).build();
    }

    private static Recorder dispatch(ParseTaskFactory factory, Response response) throws IOException {
        Recorder recorder = new Recorder();
        new RequestCallback(new ApiClient(), 7, factory, "https://www.shop.example/x", recorder, false, CacheMode.NONE,
                null, true, false, false, false, null, false).onResponse(null, response);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void resultMessagesRouteToSuccessWarningOrError() {
        assertEquals("success", outcome(1, 200, 1));
        assertEquals("error", outcome(2, 404, 2));      // the site-down mark wins over the code
        assertEquals("error", outcome(2, 400, 1));
        assertEquals("error", outcome(2, 500, 1));
        for (int code : new int[]{401, 403, 404, 409, 410, 422, 451}) {
            assertEquals("code " + code, "warning", outcome(2, code, 1));
        }
        for (int code : new int[]{0, 302, 502, 503}) {
            assertEquals("code " + code, "error", outcome(2, code, 0));
        }
    }

    @Test
    public void failedRepliesReachTheHandlerWithCodeBodyAndContentMark() throws IOException {
        Recorder server = dispatch(null, reply(500, "application/REST+json", "{\"Message\":\"down\"}"));
        assertEquals("[error]", server.outcomes.toString());
        assertEquals(500, server.last.arg1);
        assertEquals(1, server.last.arg2);
        assertEquals("{\"Message\":\"down\"}", server.last.obj);

        Recorder missing = dispatch(null, reply(404, "text/html", "not here"));
        assertEquals("[warning]", missing.outcomes.toString());
        assertEquals(404, missing.last.arg1);
        assertEquals(0, missing.last.arg2);

        Recorder offline = new Recorder();
        new RequestCallback(new ApiClient(), 8, null, "https://www.shop.example/x", offline, false, CacheMode.NONE,
                null, true, false, false, false, null, false).onFailure(null, new IOException("refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error]", offline.outcomes.toString());
        assertEquals(0, offline.last.arg1);
        assertNull(offline.last.obj);
    }

    @Test
    public void successBodiesGoToTheParseTaskElseRawToTheHandler() throws IOException {
        Recorder created = dispatch(null, reply(201, "text/plain", "ok"));  // any 2xx counts as success
        assertEquals("[success]", created.outcomes.toString());
        assertEquals("ok", created.last.obj);

        List<String> parsed = new ArrayList<>();
        ParseTaskFactory factory = (response, handler, body) -> {
            parsed.add(response.code() + ":" + body);
            return () -> { };
        };
        assertTrue(dispatch(factory, reply(200, "text/plain", "page")).outcomes.isEmpty());
        assertTrue(dispatch(factory, reply(409, "text/plain", "{\"Message\":\"conflict\"}")).outcomes.isEmpty());
        assertTrue(dispatch(factory, reply(401, "text/plain", "{\"Message\":\"sign in\"}")).outcomes.isEmpty());
        assertEquals("[200:page, 409:{\"Message\":\"conflict\"}, 401:{\"Message\":\"sign in\"}]", parsed.toString());
        // a conflict without a parse task tells no one
        assertTrue(dispatch(null, reply(409, "text/plain", "{}")).outcomes.isEmpty());

        // a successful reply whose body is not an order is reported as an error only
        Recorder unreadable = new Recorder();
        new AccountParseTaskFactory().createTask(reply(200, "text/html", "<html>"), unreadable, "<html>").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unreadable.outcomes.toString(), !unreadable.outcomes.isEmpty() && !unreadable.outcomes.contains("success"));
    }

    @Test
    public void retryInterceptorRetriesInputOutputFailures() throws IOException {
        int[] calls = {0};
        OkHttpClient flaky = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor()).addInterceptor(chain -> {
            if (++calls[0] == 1) throw new IOException("reset");
            return reply(200, "text/plain", "second try").newBuilder().request(chain.request()).build();
        }).build();
        assertEquals("second try", flaky.newCall(new Request.Builder().url("https://www.shop.example/x").build()).execute().body().string());

        calls[0] = 0;
        OkHttpClient dead = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor()).addInterceptor(chain -> {
            throw new IOException("down " + ++calls[0]);
        }).build();
        try {
            dead.newCall(new Request.Builder().url("https://www.shop.example/x").build()).execute();
            fail("a lasting failure must reach the caller");
        } catch (IOException expected) {
            assertTrue(calls[0] > 1);
        }
    }

    @Test
    public void pathsCarryTheVersionCookiesAndRequestsTheAppsUserAgent() {
        CookieManager.getInstance().setCookie(app.ui.AppUtils.getBaseUrl(), "stbver=s1");
        CookieManager.getInstance().setCookie(app.ui.AppUtils.getBaseUrl(), "volver=v9");
        ApiClient client = new ApiClient();
        assertEquals("/s1/items", client.buildPath("/items", CacheMode.STABLE));
        assertEquals("/v9/items", client.buildPath("/items", CacheMode.VOLATILE));

        assertTrue(UserAgent.getUserAgent(), UserAgent.getUserAgent().matches(
                "Parts-Catalog-App/2\\.8\\.14 \\((Phone|Tablet); " + android.os.Build.MODEL + "; Android/"
                        + android.os.Build.VERSION.RELEASE + "\\) Okhttp/3\\.7\\.0"));
    }

    @Test
    public void refusedLogInArrivesAsWarningWithTheServersMessage() {
        Recorder refused = new Recorder();
        new SettingsResponseTask(reply(401, "application/json", "{\"Message\":\"The user name or password is incorrect.\"}"),
                refused, "{\"Message\":\"The user name or password is incorrect.\"}").run();
        Recorder garbled = new Recorder();
        new SettingsResponseTask(reply(200, "text/html", "<html>"), garbled, "<html>").run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[warning]", refused.outcomes.toString());
        assertEquals("The user name or password is incorrect.", ((LoginData) refused.last.obj).message);
        assertEquals("[error]", garbled.outcomes.toString());
    }

    @Test
    public void contactBranchesAreFoundByUpperCaseNameAndTextNumberComesFromTheTextSection() throws Exception {
        ContactDirectory directory = new ContactDirectory(new JSONObject("{\"branches\":["
                + "{\"branchName\":\"Springfield\",\"email\":\"springfield@example.com\",\"salesNumbers\":[\"555-0101\"],"
                + "\"languageSections\":[{\"languageName\":\"English\",\"phoneNumbers\":[\"555-0102\"]},"
                + "{\"languageName\":\"Text\",\"phoneNumbers\":[\"55501019\"]}]},"
                + "{\"branchName\":\"Chicago\",\"email\":\"chicago@example.com\",\"faxNumbers\":null}]}"));

        assertEquals("[Springfield, Chicago]", directory.getBranchNameList().toString());
        assertEquals("chicago@example.com", directory.getBranch("CHICAGO").email);
        assertEquals(55501019L, directory.getBranch("SPRINGFIELD").textNumber);
        assertEquals(0L, directory.getBranch("CHICAGO").textNumber);
        assertTrue(directory.getBranch("CHICAGO").faxNumbers.isEmpty());
        assertEquals("", directory.additionalInformationMessage);
        try {
            new ContactDirectory(new JSONObject("{\"branches\":[{\"branchName\":\"Nowhere\"}]}"));
            fail("a branch without an e-mail must be refused");
        } catch (Exception expected) {
            assertTrue(expected instanceof org.json.JSONException);
        }
    }

    @Test
    public void fingerprintCredentialsDecryptOnlyWithTheirOwnKey() {
        Security.addProvider(new AndroidKeyStore());
        Cipher encrypting = BiometricCipher.createCryptoWrapper(Cipher.ENCRYPT_MODE, BiometricCipher.createKey(), null).getCipher();
        char[] password = "secret".toCharArray();
        String stored = BiometricCipher.encrypt("pbuyer", password, encrypting);
        assertEquals("000000", new String(password));  // the caller's password is wiped

        Cipher decrypting = BiometricCipher.createCryptoWrapper(Cipher.DECRYPT_MODE, BiometricCipher.loadKey(), encrypting.getIV()).getCipher();
        ArrayList<?> credentials = BiometricCipher.deserialize(stored, decrypting);
        assertEquals("pbuyer", new String((char[]) credentials.get(0)));
        assertEquals("secret", new String((char[]) credentials.get(1)));

        // enrolling again replaces the key: what the old key encrypted no longer opens
        BiometricCipher.createKey();
        try {
            BiometricCipher.deserialize(stored, BiometricCipher.createCryptoWrapper(Cipher.DECRYPT_MODE, BiometricCipher.loadKey(), encrypting.getIV()).getCipher());
            fail("the old credentials must not decrypt under the new key");
        } catch (RuntimeException expected) {
        }
    }
}
