/*
 * Shows the towns string array in a list under a toolbar with an Up arrow. On a tap it chooses the
 * booking form from the RESERVATION extra and starts it with the tapped town as LOCATION. Back and
 * Up both end in onBackPressed, which applies the back transition after the superclass has handled
 * the press.
 */
package com.garrenex.babyfirstride;

import a.b.k.k;
import a.b.k.u;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Town list, opened by ReservationType with the RESERVATION extra. A tapped town opens the form
 * for that reservation with the town in the LOCATION extra.
 */
public class ChooseBookLocation extends k implements AdapterView.OnItemClickListener {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition only affects a transition already started, so the slide is set
        // after super.onBackPressed begins finishing the screen.
        u.animateBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_book_location);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        TextView toolbarTextView = findViewById(R.id.toolbarText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both titles are blanked so the toolbar shows only the custom toolbarText label, not the
        // activity label.
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        toolbarTextView.setText(getString(R.string.choose_location));

        ListView townList = findViewById(R.id.listTowns);
        townList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.towns)));
        townList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra is read only when a town is tapped, so the list also opens without it.
        String reservation = getIntent().getStringExtra("RESERVATION");
        // Any value other than CAR_SEAT or MATERNITY_RIDE falls back to RideBookForm, including
        // BABY_RIDE and a missing extra.
        Class<?> form = RideBookForm.class;
        if ("CAR_SEAT".equals(reservation)) {
            form = SeatBookForm.class;
        } else if ("MATERNITY_RIDE".equals(reservation)) {
            form = MaternityRide.class;
        }
        Intent intent = new Intent(this, form);
        // The adapter was built from a String array, so the cast holds; for example, tapping row 1
        // sends that row's town.
        intent.putExtra("LOCATION", (String) parent.getItemAtPosition(position));
        startActivity(intent);
        u.animateForward(this);
    }
}
