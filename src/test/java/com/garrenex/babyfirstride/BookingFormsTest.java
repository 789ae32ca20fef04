/*
 * Robolectric tests for the three booking forms. Each form is opened with LOCATION Riverside,
 * filled by typing into fields or by driving the real date and time pickers, and then booked.
 * Confirming the fee dialog must start an ACTION_VIEW intent for the installed WhatsApp package,
 * carrying a send link with the URL-encoded message. Cancelling must start nothing. Other tests
 * check that an empty field, no chosen count, or no network stops the booking. They also check
 * that without WhatsApp an install dialog blocks the form, so each test installs its own WhatsApp
 * package first.
 */
package com.garrenex.babyfirstride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingFormsTest {

    /** Installs a WhatsApp package whose chat activity opens the https send link. */
    private static void installWhatsapp(String pkg) {
        // A component plus a VIEW filter with the default category and https scheme is needed for
        // an https VIEW intent aimed at pkg to resolve to an activity.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName chat = new ComponentName(pkg, pkg + ".Conversation");
        packages.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(chat, filter);
    }

    private static <T extends Activity> T open(Class<T> form) {
        // Every form gets the same town, which is why each expected message reads Town: Riverside.
        Intent intent = new Intent().putExtra("LOCATION", "Riverside");
        // setup() runs create, start, resume and visible, so any dialog a form shows on opening
        // already exists when this returns.
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    private static void click(Activity form, int view) {
        form.findViewById(view).performClick();
    }

    /** Taps the date field and picks 7 January 2027. */
    private static void pickDate(Activity form, int field) {
        click(form, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January; the field then reads month+1/day/year without
        // zero padding, giving 1/7/2027.
        picker.updateDate(2027, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's handling is posted to the main looper, so idling it lets the field
        // be written before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/7/2027", ((EditText) form.findViewById(field)).getText().toString());
    }

    /** Taps the time field and picks 14:05. */
    private static void pickTime(Activity form) {
        click(form, R.id.edtTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:05 is written on a 12-hour clock with the minute padded to two digits but not the
        // hour, giving 2:05 PM.
        picker.updateTime(14, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2:05 PM", ((EditText) form.findViewById(R.id.edtTime)).getText().toString());
    }

    /** Taps book and returns the fee dialog, after checking its fee text. */
    private static Dialog book(Activity form, int fee) {
        click(form, R.id.btnWhatappBook);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected fee text is the form's own string resource, so a changed price in resources
        // needs no test change.
        assertEquals(form.getString(fee), ((TextView) dialog.findViewById(R.id.amount)).getText().toString());
        return dialog;
    }

    /** Confirms the fee dialog and checks the WhatsApp link that it opens. */
    private static void confirmSends(Activity form, Dialog dialog, String pkg, String message) throws Exception {
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so later checks on the same form
        // see only newer starts.
        Intent sent = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(pkg, sent.getPackage());
        // The phone number is the same whatsapp_number resource the confirm listeners pass. The
        // text is URL-encoded as UTF-8, so each newline becomes %0A and each space becomes +.
        assertEquals("https://api.whatsapp.com/send?phone=" + form.getString(R.string.whatsapp_number)
                + "&text=" + URLEncoder.encode(message, "UTF-8"), sent.getDataString());
    }

    private static void cancelSendsNothing(Activity form, int fee) {
        Dialog dialog = book(form, fee);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Null here relies on confirmSends having already taken the earlier WhatsApp intent from
        // the same form.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static void assertFieldFlagged(Activity form, int field) {
        EditText edit = form.findViewById(field);
        assertEquals(form.getString(R.string.required_field), edit.getError().toString());
        // A flagged field must show both the required_field error and a red hint, and nothing may
        // have started.
        assertEquals(Color.RED, edit.getCurrentHintTextColor());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static void assertStoppedWithToast(Activity form, int toast) {
        click(form, R.id.btnWhatappBook);
        assertEquals(form.getString(toast), ShadowToast.getTextOfLatestToast());
        // The latest dialog may still be a fee dialog from an earlier step, so the check is only
        // that no dialog is showing now.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void noNetwork() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the form's connectivity check sees the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
    }

    private static void fillRide(RideBookForm form) {
        type(form, R.id.edtFullNames, "Jane Doe");
        type(form, R.id.edtPickUp, "Main Street");
        type(form, R.id.edtDropOff, "City Clinic");
        pickDate(form, R.id.edtPickDate);
        // The time is typed rather than picked, so this exact string appears in the sent message.
        type(form, R.id.edtTime, "9:30 AM");
        type(form, R.id.edtPhoneNumber, "0700111222");
    }

    @Test
    public void rideFormSendsItsBookingOnConfirmAndNothingOnCancel() throws Exception {
        installWhatsapp("com.whatsapp");
        RideBookForm form = open(RideBookForm.class);
        fillRide(form);
        // Picks 2 children and 3 family members; these counts appear in the message as 2 and 3.
        click(form, R.id.childreenNum2);
        click(form, R.id.familyMem3);
        confirmSends(form, book(form, R.string.amount_alert_whatsapp), "com.whatsapp",
                "BABY'S RIDE BOOKING!!\nParent Names: Jane Doe.\nTown: Riverside.\nNumber Of Children: 2.\n"
                        + "Pick up location: Main Street.\nNumber OF Family members: 3.\n"
                        + "Dop off Location: City Clinic.\nDate: 1/7/2027.\nTime: 9:30 AM.\n"
                        + "Phone Number: 0700111222.\n");
        // The second booking reuses the filled form; this time the fee dialog is cancelled.
        cancelSendsNothing(form, R.string.amount_alert_whatsapp);
    }

    @Test
    public void seatFormSendsItsBookingOnConfirmAndNothingOnCancel() throws Exception {
        // The seat form is checked against com.gbwhatsapp, and the sent intent must target that
        // package.
        installWhatsapp("com.gbwhatsapp");
        SeatBookForm form = open(SeatBookForm.class);
        type(form, R.id.edtFullNames, "Jane Doe");
        type(form, R.id.edtDeliveryLocation, "Main Street");
        pickDate(form, R.id.edtDeliveryDate);
        pickTime(form);
        type(form, R.id.edtPhoneNumber, "0700111222");
        confirmSends(form, book(form, R.string.seat_book_amount), "com.gbwhatsapp",
                "SEAT BOOK RESERVATION!!! \nParent Names Jane Doe.\nTown: Riverside.\n"
                        + "Delivery Location: Main Street.\nDate: 1/7/2027.\nTime: 2:05 PM.\n"
                        + "Phone Number: 0700111222.\n");
        cancelSendsNothing(form, R.string.seat_book_amount);
    }

    @Test
    public void maternityRideSendsItsBookingOnConfirmAndNothingOnCancel() throws Exception {
        installWhatsapp("com.whatsapp");
        MaternityRide form = open(MaternityRide.class);
        type(form, R.id.edtFullNames, "Jane Doe");
        type(form, R.id.edtPickUp, "Main Street");
        type(form, R.id.edtDropOff, "City Clinic");
        pickDate(form, R.id.edtPickDate);
        pickTime(form);
        type(form, R.id.edtPhoneNumber, "0700111222");
        // Only a people count is picked, yet the expected message still says 1 child.
        click(form, R.id.peopleNum3);
        confirmSends(form, book(form, R.string.amount_alert_maternity_ride), "com.whatsapp",
                "MATERNITY RIDE BOOKINGS!!\nParent Names: Jane Doe.\nTown: Riverside.\nNumber Of Children: 1.\n"
                        + "Pick up location: Main Street.\nNumber OF Family members: 3.\n"
                        + "Dop off Location: City Clinic.\nDate: 1/7/2027.\nTime: 2:05 PM.\n"
                        + "Phone Number: 0700111222.\n");
        cancelSendsNothing(form, R.string.amount_alert_maternity_ride);
    }

    @Test
    public void rideFormStopsOnAnEmptyFieldNoCountOrNoNetwork() {
        installWhatsapp("com.whatsapp");
        RideBookForm form = open(RideBookForm.class);
        fillRide(form);
        // A single space is treated as empty, so text of only blanks fails the field check.
        type(form, R.id.edtDropOff, " ");
        click(form, R.id.btnWhatappBook);
        assertFieldFlagged(form, R.id.edtDropOff);

        type(form, R.id.edtDropOff, "City Clinic");
        // Every text field is now filled but no family count is chosen, so the stop is the
        // fill-required toast.
        assertStoppedWithToast(form, R.string.toast_fill_required_fields);

        // A family count alone gets past the count check; no children count is picked here.
        click(form, R.id.familyMem1);
        noNetwork();
        assertStoppedWithToast(form, R.string.toast_check_connection);
    }

    @Test
    public void seatFormStopsOnAnEmptyFieldOrNoNetwork() {
        installWhatsapp("com.gbwhatsapp");
        SeatBookForm form = open(SeatBookForm.class);
        type(form, R.id.edtFullNames, "Jane Doe");
        click(form, R.id.btnWhatappBook);
        // Only the name is filled, and the field asserted as flagged is the time field.
        assertFieldFlagged(form, R.id.edtTime);

        noNetwork();
        // Most fields are still empty here, yet with no network the toast shown is the connection
        // one.
        assertStoppedWithToast(form, R.string.toast_check_connection);
    }

    @Test
    public void seatFormHidesItsBookButtonWithOnlyGenuineWhatsapp() {
        installWhatsapp("com.whatsapp");
        SeatBookForm form = open(SeatBookForm.class);
        // With only com.whatsapp installed, the seat form's book button is invisible.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnWhatappBook).getVisibility());
    }

    @Test
    public void maternityRideStopsOnAnEmptyFieldNoCountOrNoNetwork() {
        installWhatsapp("com.whatsapp");
        MaternityRide form = open(MaternityRide.class);
        type(form, R.id.edtFullNames, "Jane Doe");
        type(form, R.id.edtPickUp, "Main Street");
        click(form, R.id.btnWhatappBook);
        assertFieldFlagged(form, R.id.edtDropOff);

        type(form, R.id.edtDropOff, "City Clinic");
        // Text typed straight into the date and time fields passes the field check even in a shape
        // the time picker would not produce, such as 14:5 PM.
        type(form, R.id.edtPickDate, "1/7/2027");
        type(form, R.id.edtTime, "14:5 PM");
        type(form, R.id.edtPhoneNumber, "0700111222");
        assertStoppedWithToast(form, R.string.toast_fill_required_fields);

        // Picking a people count clears the last form check, so cutting the network is what stops
        // the booking next.
        click(form, R.id.peopleNum1);
        noNetwork();
        assertStoppedWithToast(form, R.string.toast_check_connection);
    }

    @Test
    public void withoutWhatsappEachFormShowsAnInstallDialogThatOnlyOkClosesAndOkGoesHome() {
        // No WhatsApp package is installed in this test, so each form shows its install dialog as
        // soon as it opens.
        Class<?>[] forms = {RideBookForm.class, SeatBookForm.class, MaternityRide.class};
        for (Class<?> formClass : forms) {
            Activity form = open(formClass.asSubclass(Activity.class));
            // Each form opened in the loop shows a newer dialog, so the latest dialog always
            // belongs to the current form.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.findViewById(R.id.txtInstallWhatapp).isShown());
            // The dialog must still be showing after back, so the back key cannot close it.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());

            // OK both closes the dialog and starts MainActivity.
            dialog.findViewById(R.id.btnOk).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
