/*
 * Runs the app's opening path once. The splash is shown, followed to login, logged in as editor,
 * and the main screen is reached. Each screen is built from the Intent the previous one started,
 * so its extras carry over. Deadline waits on real time, so answers on background threads can
 * arrive before a screenshot. Native graphics mode and a fixed 360x640dp xhdpi configuration give
 * real pixels at a known size, which shot draws into PNG files.
 */
package proj.zs.com.hshs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import proj.zs.com.hshs.activity.WelcomeActivity;

import static org.junit.Assert.assertEquals;

/**
 * The start command (see README): launches the app as Android would, against the backend stand-in, follows
 * the splash to the login, logs in as the seeded editor and reaches the main screen, printing each screen
 * and saving a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        // The server is reseeded, so the editor with password 123456 exists.
        AppDriver.freshServer();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash asks the stand-in for its picture while its own 3 s wait runs on the app's clock.
        AppDriver.waitUntil(new Deadline(2000));
        // The skip control must become visible within 500 ms once the picture wait has passed.
        View skip = welcome.findViewById(R.id.layout_skip);
        AppDriver.waitUntil(() -> skip.getVisibility() == View.VISIBLE, Duration.ofMillis(500));
        shot(welcome, "1-welcome");
        // This takes the screen the splash started.
        Intent next = AppDriver.nextScreen(Duration.ZERO);

        // classOf turns the Intent's component name into a class for buildActivity, and the Intent
        // itself is passed so its extras reach the screen.
        Activity login = Robolectric.buildActivity(classOf(next), next).setup().get();
        shot(login, "2-login");
        AppDriver.logIn(login, "editor", "123456");
        next = AppDriver.nextScreen(Duration.ZERO);

        Activity main = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Three seconds of real time let the main screen's first loads arrive before its
        // screenshot.
        AppDriver.waitUntil(new Deadline(3000));
        shot(main, "3-main");
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class name comes from the Intent's component, which must be set; the cast is
            // unchecked.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    private static void shot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The view must already be laid out, since the bitmap takes its current width and height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // The folder is created relative to the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The console line names the screen and the file it was saved to.
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
    }

    /** True once the given real time has passed. */
    private static class Deadline implements java.util.function.BooleanSupplier {
        /**
         * This is an absolute wall-clock time in milliseconds, fixed when the Deadline is built.
         */
        private final long end;

        Deadline(long millis) {
            end = System.currentTimeMillis() + millis;
        }

        @Override
        public boolean getAsBoolean() {
            // This turns true strictly after the end time.
            return System.currentTimeMillis() > end;
        }
    }
}
