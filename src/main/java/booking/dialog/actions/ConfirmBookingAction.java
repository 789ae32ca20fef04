/*
 * Click handler holding the maternity form and its fee dialog. A click dismisses the dialog first.
 * It then passes the form and its whatsapp_number string resource to
 * MaternityRide.sendWhatsappBooking.
 */
package booking.dialog.actions;

import android.app.Dialog;
import android.view.View;

import com.garrenex.babyfirstride.MaternityRide;
import com.garrenex.babyfirstride.R;

/** Confirm on the maternity ride fee dialog: closes it and sends the booking to the business's WhatsApp. */
public class ConfirmBookingAction implements View.OnClickListener {

    private final MaternityRide form;
    private final Dialog dialog;

    public ConfirmBookingAction(MaternityRide form, Dialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MaternityRide.sendWhatsappBooking(form, form.getString(R.string.whatsapp_number));
    }
}
