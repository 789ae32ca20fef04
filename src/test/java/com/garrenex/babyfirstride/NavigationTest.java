/*
 * Robolectric tests for screen-to-screen navigation. They cover home to ReservationType, its three
 * buttons to the town list with a RESERVATION code, a tapped town to the matching form with
 * LOCATION, and back or Up closing each screen. nextScreen takes the next started intent from the
 * shadow and checks that the forward fade was set. The back checks read the pending transition
 * resource ids instead.
 */
package com.garrenex.babyfirstride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static <T extends Activity> T start(Class<T> screen, String extra, String value) {
        // Only one extra is passed; each screen here reads at most one of RESERVATION and
        // LOCATION.
        Intent intent = new Intent().putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that the screen started [next] with the forward transition, and returns the intent. */
    private static Intent nextScreen(Activity from, Class<?> next) {
        ShadowActivity shadow = shadowOf(from);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Only the enter animation is compared: fade_in is what u.animateForward sets after
        // startActivity.
        assertEquals(android.R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        return intent;
    }

    @Test
    public void homeOpensReservationType() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnReserve).performClick();
        nextScreen(home, ReservationType.class);
    }

    @Test
    public void reservationTypeButtonsOpenTownsWithTheirReservation() {
        ReservationType screen = Robolectric.buildActivity(ReservationType.class).setup().get();
        // The toolbar text is compared with a literal, so it depends on the string resource's
        // current wording.
        assertEquals("Reservation type", ((TextView) screen.findViewById(R.id.toolbarText)).getText().toString());
        int[] buttons = {R.id.btnBookRide, R.id.btnBookSeat, R.id.btnMaternityRide};
        String[] reservations = {"BABY_RIDE", "CAR_SEAT", "MATERNITY_RIDE"};
        for (int n = 0; n < buttons.length; n++) {
            screen.findViewById(buttons[n]).performClick();
            // nextScreen takes each click's intent off the shadow, so the next loop pass sees only
            // the next button's intent.
            assertEquals(reservations[n], nextScreen(screen, ChooseBookLocation.class).getStringExtra("RESERVATION"));
        }
    }

    @Test
    public void tappedTownOpensTheReservationsFormWithIt() {
        String[] reservations = {"BABY_RIDE", "CAR_SEAT", "MATERNITY_RIDE"};
        Class<?>[] forms = {RideBookForm.class, SeatBookForm.class, MaternityRide.class};
        for (int n = 0; n < forms.length; n++) {
            ChooseBookLocation screen = start(ChooseBookLocation.class, "RESERVATION", reservations[n]);
            ListView towns = screen.findViewById(R.id.listTowns);
            // The town is read from the list before tapping, so the test holds whatever the towns
            // array contains; row 1 is the second town.
            String town = (String) towns.getItemAtPosition(1);
            shadowOf(towns).performItemClick(1);
            assertEquals(town, nextScreen(screen, forms[n]).getStringExtra("LOCATION"));
        }
    }

    @Test
    public void backAndUpCloseEachScreenWithTheBackTransition() {
        Class<?>[] screens = {ReservationType.class, ChooseBookLocation.class, RideBookForm.class,
                SeatBookForm.class, MaternityRide.class};
        for (Class<?> screen : screens) {
            // LOCATION goes to every screen so the forms open as they do in use;
            // ChooseBookLocation reads RESERVATION only on a tap, so it opens without it.
            Activity byBack = start(screen.asSubclass(Activity.class), "LOCATION", "Riverside");
            byBack.onBackPressed();
            assertTrue(byBack.isFinishing());
            // u.animateBack sets slide_in_left as enter and slide_out_right as exit, so the back
            // path checks one half and the Up path the other.
            assertEquals(android.R.anim.slide_in_left, shadowOf(byBack).getPendingTransitionEnterAnimationResourceId());

            Activity byUp = start(screen.asSubclass(Activity.class), "LOCATION", "Riverside");
            // A fresh instance is used because the first one is already finishing.
            upButton(byUp.findViewById(R.id.custom_toolbar)).performClick();
            assertTrue(byUp.isFinishing());
            assertEquals(android.R.anim.slide_out_right, shadowOf(byUp).getPendingTransitionExitAnimationResourceId());
        }
    }

    /**
     * The Up arrow is found as the toolbar's first ImageButton child rather than by id.
     */
    private static View upButton(ViewGroup toolbar) {
        for (int n = 0; n < toolbar.getChildCount(); n++) {
            if (toolbar.getChildAt(n) instanceof ImageButton) {
                return toolbar.getChildAt(n);
            }
        }
        // Reached when setDisplayHomeAsUpEnabled was not applied to this toolbar, since then it
        // has no such child.
        throw new AssertionError("no Up button on the toolbar");
    }
}
