/*
 * Base click handler for the fee dialogs' cancel buttons: onClick only dismisses the stored
 * dialog. The form-specific subclasses pass their form and dialog straight to this constructor.
 */
package booking.dialog.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Cancel on a form's fee dialog: closes the dialog and sends nothing. The other forms' cancel
 * listeners are this one.
 */
public class RideBookCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    public RideBookCancelListener(Activity form, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
