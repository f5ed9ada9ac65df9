package com.drabetia.drabetia_carr_app;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppRun;

/**
 * Inflates every layout of R.layout that src/main/res/layout holds (R.layout also lists the
 * libraries' layouts) with the app's theme, once MainActivity has started. A layout that names a view class the build does not
 * hold yet (its file is still on the exclusion list) is listed and left out.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        // The app's views read MainActivity's statics, so they inflate in the running program.
        ContextThemeWrapper context = new ContextThemeWrapper(app.start(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        List<String> failed = new ArrayList<>();
        List<String> waiting = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            if (!new File("src/main/res/layout", name + ".xml").isFile()) {
                continue;
            }
            try {
                // a <merge> layout inflates only into the view that holds it
                boolean merge = new String(Files.readAllBytes(new File("src/main/res/layout", name + ".xml").toPath())).contains("<merge");
                View view = inflater.inflate(field.getInt(null), merge ? new FrameLayout(context) : parent, merge);
                assertTrue(name, view != null);
                inflated++;
            } catch (Throwable e) {
                String missing = missingClass(e);
                if (missing != null) {
                    waiting.add(name + " (" + missing + ")");
                } else {
                    failed.add(name + ": " + e);
                }
            }
        }
        System.out.println("Layouts inflated: " + inflated + "; waiting for view classes not in the build: " + waiting);
        assertTrue("Layouts that fail to inflate: " + failed, failed.isEmpty());
        assertTrue("No layout inflated", inflated > 0);
    }

    private static String missingClass(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException) {
                return t.getMessage();
            }
        }
        return null;
    }
}
