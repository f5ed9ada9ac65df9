package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

/**
 * The program as its host starts it: the shop's stand-in server on a free port, the app pointed at
 * it (shop.url), Firebase initialised as the manifest's FirebaseInitProvider does on a device
 * (Robolectric runs no manifest providers), cookies callable from any thread as on a device, and MainActivity created, started and resumed.
 */
public class AppRun extends ExternalResource {
    public ShopServer server;
    public MainActivity activity;
    private ActivityController<MainActivity> controller;
    /** What draw() draws the window on, kept from frame to frame. */
    private Canvas canvas;

    @Override
    protected void before() throws Throwable {
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new LockedCookieManager());
        server = ShopServer.start(0);
        System.setProperty("shop.url", server.url());
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The system's download provider, which a device has and Robolectric's package manager lacks.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        // The device's key store (BiometricCipher's keys).
        Security.addProvider(new AndroidKeyStore());
    }

    @Override
    protected void after() {
        // Pauses the activity as the host would when it leaves, so its local-broadcast receivers
        // (LocalBroadcastManager is process-wide) don't answer the next test's broadcasts.
        if (controller != null) {
            controller.pause();
        }
        System.clearProperty("shop.url");
        server.stop();
        // AppUtils keeps the server URLs it read at the start for the whole process; the next test's
        // server is elsewhere, so they go back to unset (the shop.url fallbacks), as in a new process.
        try {
            for (String url : new String[]{"baseUrl", "imageUrl", "secureUrl", "trackingUrl", "ccSecureUrl"}) {
                Field field = AppUtils.class.getDeclaredField(url);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // FileProvider keeps the folders it shares (here under this test's own temporary folder)
        // for the whole process: they go too, as in a new process.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // PopoverQueue holds the popovers on screen for the whole process: a popover this test left
        // open would take the next test's Back, so the queue starts empty, as in a new process.
        app.popover.PopoverQueue.INSTANCE.getPending().clear();
    }

    /** Starts MainActivity and waits until the home page has loaded. */
    public MainActivity start() throws InterruptedException {
        launch();
        runUntil(() -> activity.getCurrentPanel() != null);
        return activity;
    }

    /** Starts MainActivity from a link (the VIEW intent the system sends for a tapped link) and waits until its page has loaded. */
    public MainActivity start(Intent link) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        activity = controller.get();
        runUntil(() -> activity.getCurrentPanel() != null);
        return activity;
    }

    /** Starts MainActivity (created, started and resumed) without waiting for the home page. */
    public MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    /**
     * Runs the main looper (replies arrive from OkHttp's threads), moving its clock on as the time
     * passes so delayed posts run, until the condition holds or ten seconds pass.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window as a device draws a frame: view animations and a list's swiped rows move on only as it is drawn. */
    public void draw() {
        View decor = activity.getWindow().getDecorView();
        try {
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(decor);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (canvas == null || canvas.getWidth() != decor.getWidth() || canvas.getHeight() != decor.getHeight()) {
            canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        }
        decor.draw(canvas);
    }

    /** Runs the app as a device does, drawing a frame every 50 ms of the clock, until the condition holds or ten seconds pass. */
    public void settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
        }
    }

    /** Runs the app as settle does for the given wall-clock time: a user waiting a moment (the app's own delayed tasks sleep on threads). */
    public void pause(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= until);
    }

    /** A finger put on the screen at the view's middle and lifted (a tap). */
    public void tap(View view) {
        touch(view, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the screen at the view's middle, moved dx pixels across in ten frames and lifted, then a second of frames. */
    public void swipe(View view, int dx) {
        touch(view, dx);
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
        }
    }

    private void touch(View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; dx != 0 && step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 10f, y, 0));
            draw();
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
