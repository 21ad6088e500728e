/*
 * Test helper that runs the app under Robolectric as a user would, starting StandInServer and
 * resetting its state. It fills the login form, catches the Intent the app launches next and
 * builds that screen. It also lays out lists at a fixed tall size and fakes pull-up gestures. Its
 * waits spin the main looper until a condition holds, failing the test after twenty seconds.
 */
package proj.zs.com.hshs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import proj.zs.com.hshs.activity.LoginActivity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would, against the backend stand-in.
 */
public class AppDriver {

    /** Starts the stand-in (once), points the app at it and gives it its seed state afresh. */
    public static void freshServer() {
        StandInServer.start();
        StandInServer.reset();
    }

    /**
     * Runs the main looper, and the app's clock by {@code clockStep} each round, until the condition
     * holds: the answers of the stand-in arrive on other threads and are handed to the main thread.
     */
    public static void waitUntil(BooleanSupplier condition, Duration clockStep) {
        // The deadline is wall-clock time, because the answers are produced in real time on other
        // threads; 20000 ms is twenty seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // idleFor also moves the looper clock forward, so delayed work due within clockStep
            // runs; with Duration.ZERO only work already due runs.
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            try {
                // The short real sleep gives the server threads time to answer before the next
                // check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs anything posted as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, Duration.ZERO);
    }

    /** Runs the main looper for a second: long enough for the stand-in to answer what the app has asked. */
    public static void aWhile() {
        long end = System.currentTimeMillis() + 1000;
        // The condition depends only on time, so this always waits about one second and never
        // times out.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the app starts its next screen, and returns the Intent that starts it. */
    public static Intent nextScreen(Duration clockStep) {
        // The one-element array lets the lambda keep the Intent it took, since
        // getNextStartedActivity removes each Intent it returns.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                clockStep);
        return next[0];
    }

    /** Logs in through LoginActivity as this seeded user (password 123456) and opens the main screen it starts. */
    public static MainActivity logInToMain(String userName) {
        return startMain(userName).get();
    }

    /** As logInToMain, but gives the main screen's controller, so that a test can pause and resume it. */
    public static ActivityController<MainActivity> startMain(String userName) {
        // setup() creates, starts and resumes the login screen before the form is filled.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), userName, "123456");
        Intent main = nextScreen(Duration.ZERO);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Opens the screen that this Intent starts, as Android would. */
    public static Activity open(Intent intent) {
        try {
            // The class comes from the Intent's component, so an Intent without an explicit
            // component throws NullPointerException here.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays out every row of the list, as on a tall screen. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exactly 1080 by 20000 pixels, tall enough that rows are laid out and
        // findViewHolderForAdapterPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Pulls the list up at its end, as a user asks for more. */
    public static void pullUp(RecyclerView list) {
        // The touches go to the list's parent, not the list, with the finger dragged 300 pixels up
        // from y 400 to y 100.
        View layout = (View) laidOut(list).getParent();
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** Row {@code position} of the list, laid out. */
    public static View row(RecyclerView list, int position) {
        // Throws NullPointerException when no holder exists at that position, such as past the end
        // of the adapter.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView {@code id} on this screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the user name and password on the login screen and taps 登录. */
    public static void logIn(Activity login, String userName, String pwd) {
        ((EditText) login.findViewById(R.id.ed_userName)).setText(userName);
        ((EditText) login.findViewById(R.id.ed_pwd)).setText(pwd);
        login.findViewById(R.id.bt_login).performClick();
    }
}
