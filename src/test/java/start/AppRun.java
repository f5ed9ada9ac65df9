package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.google.firebase.FirebaseApp;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/**
 * The program as its host starts it: the shop's stand-in server on a free port, the app pointed at
 * it (shop.url), Firebase initialised as the manifest's FirebaseInitProvider does on a device
 * (Robolectric runs no manifest providers), and MainActivity created, started and resumed.
 */
public class AppRun extends ExternalResource {
    public ShopServer server;
    public MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start(0);
        System.setProperty("shop.url", server.url());
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause(); // its receivers leave the app-wide broadcast manager, as when the activity leaves the screen
        }
        System.clearProperty("shop.url");
        server.stop();
    }

    /** Starts MainActivity and waits until the home page has loaded. */
    public MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        runUntil(() -> activity.getCurrentPanel() != null);
        return activity;
    }

    /** Runs the main looper (replies arrive from OkHttp's threads) until the condition holds or ten seconds pass. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
