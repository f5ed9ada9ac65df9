package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import app.network.ServerRequests;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (the README's start command runs this with -Dscreenshot=<file>): MainActivity
 * runs the session chain against the shop's stand-in server and shows the home page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void startRunsTheSessionChainAndShowsHome() throws Exception {
        MainActivity activity = app.start();

        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        assertTrue(ServerRequests.initialized);
        assertTrue(ServerRequests.signedIn);
        assertTrue(activity.getCurrentPanel() instanceof FenriNoFragment);
        // the host and version line sits below the ribbon, with the manifest's version
        TextView tracker = activity.findViewById(R.id.EnvTracker);
        assertTrue(tracker.getText().toString(), tracker.getText().toString().endsWith("Version: 1.0 (1)"));
        assertTrue(activity.findViewById(R.id.ribbon).getBottom() <= tracker.getTop());
        // no banner to show: the empty banner does not cover the page title
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.GenericNotif).getVisibility());
    }
}
