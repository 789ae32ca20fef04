/*
 * Runs a full launch as one JUnit run. open builds whatever activity an intent names, sets it up
 * fully and prints its name. start opens the launcher intent's screen, waits past the splash
 * delay, then opens the intent that screen started and prints the hand-off.
 */
package com.garrenex.babyfirstride;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher does: the package manager's launch intent
 * for the package, then the splash on to the home screen. Run by the README's start command; its
 * name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static Activity open(Intent intent) throws Exception {
        // The class is taken from the intent's component name, so open needs an explicit intent; a
        // null component throws here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Reached " + screen.getSimpleName());
        return activity;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The same 3500 ms margin over three seconds as the splash test, followed by a looper idle
        // to run the queued launch.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The run fails unless the splash has both started another screen and is finishing.
        assertTrue(next != null && splash.isFinishing());
        // The started intent is opened as built, extras included, just as the splash sent it.
        Activity home = open(next);
        System.out.println(splash.getClass().getSimpleName() + " opened " + home.getClass().getSimpleName()
                + " after its three seconds and closed itself");
    }
}
