/*
 * Click handler holding the baby ride form and its fee dialog. A click dismisses the dialog first.
 * It then passes the form and its whatsapp_number resource to RideBookForm.sendBookingToWhatsapp.
 */
package booking.dialog.listeners;

import android.app.Dialog;
import android.view.View;

import com.garrenex.babyfirstride.R;
import com.garrenex.babyfirstride.RideBookForm;

/** Confirm on the baby ride fee dialog: closes it and sends the booking to the business's WhatsApp. */
public class RideBookConfirmListener implements View.OnClickListener {

    private final RideBookForm form;
    private final Dialog dialog;

    public RideBookConfirmListener(RideBookForm form, Dialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        RideBookForm.sendBookingToWhatsapp(form, form.getString(R.string.whatsapp_number));
    }
}
