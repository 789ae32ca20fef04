/*
 * Home screen. setClicks is a public click handler taking a View: it starts ReservationType and
 * then applies the forward fade, which must come after startActivity.
 */
package com.garrenex.babyfirstride;

import a.b.k.k;
import a.b.k.u;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen, opened by the splash and by the OK of each form's install-WhatsApp dialog. Its one
 * button opens ReservationType.
 */
public class MainActivity extends k {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void setClicks(View view) {
        startActivity(new Intent(this, ReservationType.class));
        u.animateForward(this);
    }
}
