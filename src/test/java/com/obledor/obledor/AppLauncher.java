package com.obledor.obledor;

import com.obledor.obledor.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (tools/start.sh): launcher intent or -Dobledor.uri deep link to
 * StartActivity, the splash hands over, then it prints what the main screen shows and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.start(System.getProperty("obledor.uri"));
        AppRun.settle();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String text : AppRun.texts(main)) {
            System.out.println("  " + text);
        }
        System.out.println("== screenshot: " + AppRun.screenshot(main, "target/screenshots/main.png").getAbsolutePath());
    }
}
