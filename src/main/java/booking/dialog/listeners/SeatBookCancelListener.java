/*
 * Typed subclass for the car seat form whose click only dismisses the dialog, inherited unchanged
 * from RideBookCancelListener.
 */
package booking.dialog.listeners;

import android.app.Dialog;

import com.garrenex.babyfirstride.SeatBookForm;

/** Cancel on the car seat fee dialog: closes it and sends nothing. */
public class SeatBookCancelListener extends RideBookCancelListener {

    public SeatBookCancelListener(SeatBookForm form, Dialog dialog) {
        super(form, dialog);
    }
}
