/*
 * Checks where the splash screen leads: to UILogin when no user is stored, and to UIMain after
 * signIn.
 */
package com.cyverel.dev.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.ui.UISplash;
import com.cyverel.dev.driver.ui.user.UILogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginAfter600msWhenNoUserIsStored() {
        start(UISplash.class);
        // At 500 ms nothing may have started yet, so the login screen appears only after the
        // splash's delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(UILogin.class.getName(), waitForStarted(UILogin.class).getComponent().getClassName());
    }

    @Test
    public void splashOpensMainWhenAUserIsStored() {
        signIn();
        start(UISplash.class);
        waitForStarted(UIMain.class);
    }
}
