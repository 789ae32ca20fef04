/*
 * Lets the user pick a reservation type and opens ChooseBookLocation for it. Each of the three
 * buttons routes through setClicks, which tags the launch intent with a "RESERVATION" extra of
 * BABY_RIDE, CAR_SEAT or MATERNITY_RIDE, so the next screen can tell which booking flow it serves.
 * Forward launches and back presses each also call a transition helper from u.
 */
package com.garrenex.babyfirstride;

import a.b.k.k;
import a.b.k.u;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Activity where user choose reservation type such as booking baby ride, car seat or maternity ride
 */

public class ReservationType extends k {

    /**
     * Rebuilt on every click, so it holds only the most recently launched intent.
     */
    public Intent rideIntent;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        u.animateBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_type);

        Button btnBookRide = findViewById(R.id.btnBookRide);
        Button btnBookSeat = findViewById(R.id.btnBookSeat);
        Button btnMaternityRide = findViewById(R.id.btnMaternityRide);

        TextView title;


        Toolbar topToolbar = findViewById(R.id.custom_toolbar);
        title = findViewById(R.id.toolbarText);
        setSupportActionBar(topToolbar);

        //Set the back button or 'Up button' on the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both toolbar titles are blanked so only the custom TextView title shows.
        topToolbar.setTitle("");
        getSupportActionBar().setTitle("");
        title.setText(getString(R.string.reservation_type));

    }

    public void setClicks(View view) {
        // A view id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.btnBookRide:
                rideIntent = new Intent(this, ChooseBookLocation.class);
                rideIntent.putExtra("RESERVATION", "BABY_RIDE");
                startActivity(rideIntent);
                // Called right after startActivity, matching the animateBack call in
                // onBackPressed.
                u.animateForward(this);
                break;
            case R.id.btnBookSeat:

                rideIntent = new Intent(this, ChooseBookLocation.class);
                rideIntent.putExtra("RESERVATION", "CAR_SEAT");
                startActivity(rideIntent);
                u.animateForward(this);
                break;

            case R.id.btnMaternityRide:
                rideIntent = new Intent(this, ChooseBookLocation.class);
                rideIntent.putExtra("RESERVATION", "MATERNITY_RIDE");
                startActivity(rideIntent);
                u.animateForward(this);
                break;
        }
    }
}
