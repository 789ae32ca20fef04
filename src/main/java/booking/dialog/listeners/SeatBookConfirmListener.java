/*
 * Click handler holding the car seat form and its fee dialog. A click dismisses the dialog first.
 * It then passes the form and its whatsapp_number resource to
 * SeatBookForm.sendSeatBookingToWhatsapp.
 */
package booking.dialog.listeners;

import android.app.Dialog;
import android.view.View;

import com.garrenex.babyfirstride.R;
import com.garrenex.babyfirstride.SeatBookForm;

/** Confirm on the car seat fee dialog: closes it and sends the booking to the business's WhatsApp. */
public class SeatBookConfirmListener implements View.OnClickListener {

    private final SeatBookForm form;
    private final Dialog dialog;

    public SeatBookConfirmListener(SeatBookForm form, Dialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SeatBookForm.sendSeatBookingToWhatsapp(form, form.getString(R.string.whatsapp_number));
    }
}
