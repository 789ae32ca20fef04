/*
 * Typed subclass for the maternity form that uses RideBookCancelListener's dismiss-only click
 * unchanged and adds no behaviour of its own.
 */
package booking.dialog.actions;

import android.app.Dialog;

import booking.dialog.listeners.RideBookCancelListener;

import com.garrenex.babyfirstride.MaternityRide;

/** Cancel on the maternity ride fee dialog: closes it and sends nothing. */
public class CancelBookingAction extends RideBookCancelListener {

    public CancelBookingAction(MaternityRide form, Dialog dialog) {
        super(form, dialog);
    }
}
