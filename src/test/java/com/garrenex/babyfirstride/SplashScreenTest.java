/*
 * Checks the splash in two phases. After create, its logo and restricted text must carry the
 * topAnimation and bottomAnimation objects, and nothing may start while it is visible. After more
 * than three seconds of real time and an idle main looper, MainActivity must be started and the
 * splash must be finishing.
 */
package com.garrenex.babyfirstride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void animatesThenOpensHomeAfterThreeSecondsAndCloses() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        SplashScreen splash = controller.get();
        // The animations are checked right after create, before start, resume and visible run.
        assertSame(splash.topAnimation, splash.logoImage.getAnimation());
        assertSame(splash.bottomAnimation, splash.restrictedText.getAnimation());
        controller.start().resume().visible();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 3500 ms gives the three-second wait half a second of margin; idling the main looper then
        // runs the work queued for it.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
