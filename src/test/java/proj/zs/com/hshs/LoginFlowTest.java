/*
 * Tests the app's start: the splash routes by whether a login is stored, a login fails or
 * succeeds, and the main screen shows its tabs. setUp reseeds the server. logInAs drives a fresh
 * LoginActivity and returns the Intent it started. SPLASH_CLOCK is the duration passed to
 * nextScreen when waiting for the splash's next screen, where other calls pass zero.
 */
package proj.zs.com.hshs;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import proj.zs.com.hshs.activity.LoginActivity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.activity.WelcomeActivity;
import proj.zs.com.hshs.utils.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static proj.zs.com.hshs.AppDriver.logIn;
import static proj.zs.com.hshs.AppDriver.nextScreen;
import static proj.zs.com.hshs.AppDriver.waitUntil;

/**
 * The start: the splash, the login and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final Duration SPLASH_CLOCK = Duration.ofMillis(200);

    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    /**
     * On success, the returned Intent is the one for MainActivity.
     */
    private Intent logInAs(String userName, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, userName, pwd);
        return nextScreen(Duration.ZERO);
    }

    @Test
    public void withoutStoredLoginTheSplashEndsOnLogin() {
        // With no stored login, the splash ends on LoginActivity.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen(SPLASH_CLOCK).getComponent().getClassName());
    }

    @Test
    public void afterALoginTheSplashEndsOnMain() {
        // This successful login stores the login, so the splash built next goes to MainActivity.
        logInAs("editor", "123456");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen(SPLASH_CLOCK).getComponent().getClassName());
    }

    @Test
    public void aSplashLeftWithinItsThreeSecondsOpensNothing() {
        // The splash is destroyed at once. After aWhile, the main looper is idled for 4 s, past
        // its 3 s wait, and no screen may start.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        AppDriver.aWhile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordStaysOnLoginAndSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "editor", "654321");
        // The test waits for any toast, then checks its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login stores nothing under "selfLogin".
        assertNull(AppUtils.get().getString("selfLogin", null));
    }

    @Test
    public void theRightPasswordStoresTheLoginAndOpensMainWithItsTabs() {
        Intent main = logInAs("admin", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The stored login has three dot-separated parts and is also stored under "Token".
        assertTrue(AppUtils.get().getString("selfLogin", "").split("\\.").length == 3);
        assertEquals(AppUtils.get().getString("selfLogin", null), AppUtils.get().getString("Token", null));
        // The user name and first role come from the parsed login answer.
        assertEquals("admin", AppUtils.getBodyBean().getUserName());
        assertEquals("ROLE_ADMIN", AppUtils.getBodyBean().getRoles().get(0).getRole());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tablayout);
        // The main screen has 11 tabs, and the first is 首页.
        assertEquals(11, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
    }
}
