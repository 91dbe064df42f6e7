/*
 * JUnit runs startServer before each test. It seeds the ServiceStub from seed(), which subclasses
 * override, and empties FragmentFactory's two static fragment lists, which as static fields would
 * otherwise carry fragments over from the previous test. The helpers drive the main looper by
 * hand: idleFor moves the shadow clock forward in 16 ms frames, waitFor repeats that with real
 * sleeps so the server thread can answer, and click runs only the tasks already due.
 */
package com.cyverel.dev.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.cyverel.dev.driver.fragment.FragmentFactory;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import busservice.ServiceStub;

/** Starts the stand-in service for each test and points the app at it as its HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ServiceStub server;

    @Before
    public void startServer() {
        server = ServiceStub.start(seed());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        FragmentFactory.mFragments.clear();
        FragmentFactory.mOrderFragments.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected String seed() {
        return ServiceStub.defaultSeed();
    }

    /**
     * Marks user id "1" and a name as signed in through preferences. Call it before starting any
     * screen that reads UserUtil.
     */
    protected void signIn() {
        UserUtil.savaUserID("1");
        UserUtil.savaUserName("13800000001");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Lets the given time pass on the main looper frame by frame. Pull-to-refresh scrolls re-post
     * themselves until their Scroller's time is up, so time has to move on between the tasks.
     */
    protected static void idleFor(long millis) {
        // With millis 40 starting at 1000, frames end at 1016, 1032 and 1040. After each frame's
        // due tasks run, the clock is moved up to the end of that frame. idleFor(0) makes one pass
        // that runs only the tasks due now.
        long end = SystemClock.uptimeMillis() + millis;
        do {
            long frameEnd = Math.min(end, SystemClock.uptimeMillis() + 16);
            runUntil(frameEnd);
            ShadowSystemClock.advanceBy(Duration.ofMillis(frameEnd - SystemClock.uptimeMillis()));
        } while (SystemClock.uptimeMillis() < end);
        runUntil(end);
    }

    /** Runs the tasks due by the given time, a bounded number, as a frame would. */
    private static void runUntil(long time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The cap of 100 tasks stops a task that re-posts itself for the same time from looping
        // forever; such tasks continue in the next frame. A zero next time means the queue is
        // empty.
        for (int task = 0; task < 100; task++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > time) {
                return;
            }
            looper.runOneTask();
        }
    }

    /** Runs the main looper, letting time and the server's answers come, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Uses wall-clock time, so the limit is 10 s of real time. Each round moves the looper 50
        // ms forward and then sleeps 10 ms of real time, which lets responses from the server
        // thread arrive.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(10);
        }
        fail("condition not met in time");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * getNextStartedActivity consumes intents, so starts of other classes are dropped while
     * waiting, one per round. The match is kept in the array because a lambda cannot assign a
     * local variable.
     */
    protected static Intent waitForStarted(Class<?> cls) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Runs only the tasks already due, without moving the clock, so delayed work that the click
     * posts stays pending.
     */
    protected static void click(View view) {
        view.performClick();
        runUntil(SystemClock.uptimeMillis());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
