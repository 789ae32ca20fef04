package com.garrenex.babyfirstride;

import a.b.k.k;
import a.b.k.u;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import booking.dialog.actions.CancelBookingAction;
import booking.dialog.actions.ConfirmBookingAction;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Activity where the maternity ride booking is done
 * This class is one of the main screens/activities for the app
 */

public class MaternityRide extends k implements RadioGroup.OnCheckedChangeListener{

    public EditText edtParentNames, edtPickUp, edtDropOff, edtDate, edtPhoneNumber, edtTime;
    public RadioButton onePerson, twoPeople, threePeople;
    public RadioGroup radioGp;
    public String amPm, targetPackage, childrenCount = "1", familyCount = "1";
    public Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public TimePickerDialog timePicker;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        u.animateBack(this);
    }

    /**
     * This method is where all the preparation and initial set up of values and
     * variables is done before the user can see the content of the activity in the UI
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maternity_ride);

        edtDate = findViewById(R.id.edtPickDate);
        edtParentNames = findViewById(R.id.edtFullNames);
        edtPickUp = findViewById(R.id.edtPickUp);
        edtDropOff = findViewById(R.id.edtDropOff);
        edtTime = findViewById(R.id.edtTime);
        edtPhoneNumber = findViewById(R.id.edtPhoneNumber);

        Button btnWhatsapp = findViewById(R.id.btnWhatappBook);

        radioGp = findViewById(R.id.radioGroupPeople);
        onePerson = findViewById(R.id.peopleNum1);
        twoPeople = findViewById(R.id.peopleNum2);
        threePeople = findViewById(R.id.peopleNum3);
        radioGp.setOnCheckedChangeListener(this);

        Toolbar topToolbar = findViewById(R.id.custom_toolbar);
        TextView title = findViewById(R.id.toolbarText);
        setSupportActionBar(topToolbar);

        //Set the back button or 'Up button' on the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        topToolbar.setTitle("");
        getSupportActionBar().setTitle("");
        title.setText(getString(R.string.book_maternity_ride));


        // The check order sets the preference: GBWhatsApp first, then WhatsApp, then one recheck
        // of both. targetPackage is only assigned on a successful branch; if every check fails, it
        // stays unset and the dialog below is shown.
        boolean isWhatsapp = false, isGbWhatsapp = false;
        /**
         * check if whatsapp or gbwhatsapp is installed on the user's device.
         * we use gbwhatsapp if it is available and whatsapp
         * if gbwhatsapp is not available
         */
        PackageManager packageManagerGbWhatsapp = getPackageManager();
        try {
            packageManagerGbWhatsapp.getPackageInfo("com.gbwhatsapp", PackageManager.GET_ACTIVITIES);
            isGbWhatsapp = true;
        } catch (PackageManager.NameNotFoundException e) {
            isGbWhatsapp = false;
        }

        if (isGbWhatsapp) {
            targetPackage = "com.gbwhatsapp";
        } else {
            PackageManager packageManagerWhatsapp = getPackageManager();

            try {
                packageManagerWhatsapp.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                isWhatsapp = true;
            } catch (PackageManager.NameNotFoundException e) {
                isWhatsapp = false;
            }

            if (isWhatsapp) {
                targetPackage = "com.whatsapp";
            } else {
                //check both packages again before giving up
                boolean isGbWhatsappRecheck = false, isWhatsappRecheck = true;
                PackageManager packageManagerGbRecheck = getPackageManager();
                try {
                    packageManagerGbRecheck.getPackageInfo("com.gbwhatsapp", PackageManager.GET_ACTIVITIES);
                    isGbWhatsappRecheck = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isGbWhatsappRecheck = false;
                }

                if (isGbWhatsappRecheck) {
                    PackageManager packageManagerWhatsappRecheck = getPackageManager();
                    try {
                        packageManagerWhatsappRecheck.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappRecheck = false;
                    }
                }

                // After the recheck, GBWhatsApp is picked only when both packages resolve. Any
                // other result falls through to the install dialog.
                if (isGbWhatsappRecheck && isWhatsappRecheck) {
                    targetPackage = "com.gbwhatsapp";
                } else {
                    //If neither WhatsApp nor GBWhatsapp is installed then show the dialogue pop up
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.check_whatsapp_dialogue);
                    // The dialog cannot be dismissed with back or an outside tap, so OK is the
                    // only way out. OK opens MainActivity.
                    dialog.setCancelable(false);
                    dialog.show();

                    Button btnOk = dialog.findViewById(R.id.btnOk);
                    TextView installWhatsapp = dialog.findViewById(R.id.txtInstallWhatapp);

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent intentMain = new Intent(MaternityRide.this, MainActivity.class);
                            startActivity(intentMain);
                        }
                    });
                }
            }

        }

    }


    /**
     * This method is an onRadioButtonClick method that gives us the no. of family members
     * travelling
     * @param radioGroup
     * @param i
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // familyCount takes the visible label of the checked button, so the layout text is what
        // ends up in the booking message.
        switch (i) {
            case R.id.peopleNum1:
                twoPeople.setChecked(false);
                threePeople.setChecked(false);

                familyCount = onePerson.getText().toString();
                break;
            case R.id.peopleNum2:
                onePerson.setChecked(false);
                threePeople.setChecked(false);

                familyCount = twoPeople.getText().toString();
                break;

            case R.id.peopleNum3:
                onePerson.setChecked(false);
                twoPeople.setChecked(false);

                familyCount = threePeople.getText().toString();
                break;
        }

    }

    /**
     * Routes clicks by view id: the booking button, the date field and the time field. Other ids
     * fall through and do nothing.
     */
    public void setClicks(View view) {
        String parentNames, pickUp, dropOff, date, phoneNumber, time;

        //get the date of pickup from the user
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based. For example, month index 0 becomes 1, so the text
                // reads as M/D/YYYY with no zero padding.
                month = month + 1;//months range from 0-11 so JANUARY has index of 0
                String date = month + "/" + day + "/" + year;
                edtDate.setText(date);
            }
        };

        switch (view.getId()) {
            /*
             * send booking details via Whatsapp to the app's whatsapp account
             */
            case R.id.btnWhatappBook:
                /*
                * check device network connectivity
                * and if there is no connection, display toast message
                * to check the connectivity
                */
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // Only the presence of an active network is tested. Its connected state is not
                // read.
                final boolean isConnected = activeNetwork != null;

                if (isConnected) {

                    parentNames = edtParentNames.getText().toString().trim();
                    date = edtDate.getText().toString().trim();
                    pickUp = edtPickUp.getText().toString().trim();
                    dropOff = edtDropOff.getText().toString().trim();
                    time = edtTime.getText().toString().trim();
                    phoneNumber = edtPhoneNumber.getText().toString().trim();

                    // The checks run in a fixed order. The first empty field gets the error, and
                    // break leaves the case, so only one field is flagged per click.
                    if (TextUtils.isEmpty(parentNames)) {
                        edtParentNames.setHintTextColor(Color.RED);
                        edtParentNames.setError(getString(R.string.required_field));
                        break;
                    }

                    if (TextUtils.isEmpty(pickUp)) {
                        edtPickUp.setHintTextColor(Color.RED);
                        edtPickUp.setError(getString(R.string.required_field));
                        break;
                    }

                    if (TextUtils.isEmpty(dropOff)) {
                        edtDropOff.setHintTextColor(Color.RED);
                        edtDropOff.setError(getString(R.string.required_field));
                        break;
                    }

                    if (TextUtils.isEmpty(date)) {
                        edtDate.setHintTextColor(Color.RED);
                        edtDate.setError(getString(R.string.required_field));
                        break;
                    }

                    if (TextUtils.isEmpty(time)) {
                        edtTime.setHintTextColor(Color.RED);
                        edtTime.setError(getString(R.string.required_field));
                        break;
                    }

                    if (TextUtils.isEmpty(phoneNumber)) {
                        edtPhoneNumber.setHintTextColor(Color.RED);
                        edtPhoneNumber.setError(getString(R.string.required_field));
                        break;
                    }

                    //if none of the edittexts is empty and a number of people is selected
                    if (!parentNames.isEmpty() && !date.isEmpty() && !pickUp.isEmpty() &&
                            !dropOff.isEmpty() && !time.isEmpty() && !phoneNumber.isEmpty() &&
                            (onePerson.isChecked() || twoPeople.isChecked() || threePeople.isChecked())) {

                        /**
                         * display a dialog to get the user to confirm that they indeed want to make
                         * the request. the dialog also displays the fees for the service
                         */
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.dialogue_book_ride);
                        // The dialog is not cancelable, so it closes only through the confirm or
                        // cancel actions.
                        dialog.setCancelable(false);
                        dialog.show();

                        Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                        Button btnCancel = dialog.findViewById(R.id.btnCancel);
                        TextView amount = dialog.findViewById(R.id.amount);
                        TextView txtConfirmBooking = dialog.findViewById(R.id.txtConfimation);

                        amount.setText(getString(R.string.amount_alert_maternity_ride));
                        txtConfirmBooking.setText(getString(R.string.request_confirmation_whatsapp));

                        btnConfirm.setOnClickListener(new ConfirmBookingAction(this,dialog));


                        btnCancel.setOnClickListener(new CancelBookingAction(this,dialog));

                    } else {
                        Toast.makeText(this, getString(R.string.toast_fill_required_fields), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, getString(R.string.toast_check_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.edtPickDate:

                // The calendar field is filled once, when the activity is created. The picker
                // therefore opens on that date, not on a value refreshed at click time.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialogDatePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        dateSetListener, year, month, day);

                // The transparent background removes the window frame behind the Holo dialog
                // theme.
                dialogDatePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDatePicker.show();

                break;
            case R.id.edtTime:
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // The picker runs in 24-hour mode. The hour is written on a 12-hour clock, with
                // AM/PM appended, and minutes are padded. For example, hour 14 and minute 5 give
                // "2:05 PM".
                timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        //get the system time input by user during ride booking
                        if (hour >= 12) {
                            amPm = "PM";
                        } else {
                            amPm = "AM";
                        }
                        edtTime.setText((hour % 12 == 0 ? 12 : hour % 12) + ":" + (min < 10 ? "0" : "") + min + " " + amPm);
                    }
                }, hour, minute, true);

                timePicker.show();

                break;
        }

    }

    /**
     * Static method to book ride via whatsapp
     * first get the whatsapp ready
     * then specify the message to be sent as the contant
     * @param maternityRide
     */
    public static void sendWhatsappBooking(MaternityRide maternityRide,String whatsappPhoneNumber) {
        PackageManager packageManager = maternityRide.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        Bundle extra = maternityRide.getIntent().getExtras();
        String parentNames = "Parent Names: " + maternityRide.edtParentNames.getText().toString().trim() + ".\n";
        String numOfChildren = "Number Of Children: " + maternityRide.childrenCount.trim() + ".\n";
        String pickUp = "Pick up location: " + maternityRide.edtPickUp.getText().toString().trim() + ".\n";
        String numOfFamily = "Number OF Family members: " + maternityRide.familyCount.trim() + ".\n";
        String dropOff = "Dop off Location: " + maternityRide.edtDropOff.getText().toString().trim() + ".\n";
        String date = "Date: " + maternityRide.edtDate.getText().toString() + ".\n";
        String time = "Time: " + maternityRide.edtTime.getText().toString().trim() + ".\n";
        String phoneNumber = "Phone Number: " + maternityRide.edtPhoneNumber.getText().toString().trim() + ".\n";
        String message = "MATERNITY RIDE BOOKINGS!!\n" + parentNames + "Town: " + extra.getString("LOCATION").trim() + ".\n"
                + numOfChildren + pickUp + numOfFamily + dropOff + date + time + phoneNumber;
        try {
            // Form encoding turns spaces into '+' and newlines into %0A. For example, "Pick up"
            // becomes "Pick+up".
            String encodedMessage = URLEncoder.encode(message, "UTF-8");
            /**
             * Our phone number where the message will be sent
             */
            String whatsappUrl = "https://api.whatsapp.com/send?phone=" + whatsappPhoneNumber + "&text=" + encodedMessage;
            // Restricting the intent to the detected package keeps the link from opening in a
            // browser or another app.
            i.setPackage(maternityRide.targetPackage);
            i.setData(Uri.parse(whatsappUrl));
            // If no activity resolves the intent, nothing happens and the user gets no feedback.
            if (i.resolveActivity(packageManager) != null) {
                maternityRide.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
