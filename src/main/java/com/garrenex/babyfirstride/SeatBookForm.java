/*
 * Collects a car seat delivery booking and sends it as a prefilled WhatsApp message. onCreate
 * binds the fields, sets up the toolbar and, depending on which WhatsApp packages are installed,
 * sets whatsappPackage, hides the book button, or shows a blocking install dialog. setClicks
 * switches on the clicked view's id: the date and time pickers write formatted text into their
 * fields, and the book button checks the network and the five fields before a confirmation dialog
 * with SeatBookConfirmListener and SeatBookCancelListener. sendSeatBookingToWhatsapp then reads
 * the same fields and whatsappPackage to build the chat link.
 */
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
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import booking.dialog.listeners.SeatBookCancelListener;
import booking.dialog.listeners.SeatBookConfirmListener;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Unlike the ride form, there are no radio groups; the message carries only the text fields and
 * the LOCATION extra.
 */
public class SeatBookForm extends k {

    /**
     * Read by setClicks for validation and by sendSeatBookingToWhatsapp for the message.
     */
    public EditText deliveryLocationField,deliveryDateField,timeField,phoneNumberField,fullNamesField;
    public Button whatsappButton;
    //Calendar to obtain requested delivery time.
    public Calendar calendar=Calendar.getInstance();
    public TimePickerDialog timePickerDialog;
    /**
     * Written by the time callback just before it is used in the formatted time.
     */
    public String amPmMarker;
    /**
     * Rebuilt on each setClicks call, before the date picker that takes it is created.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Set only when the first package is found in onCreate; left null on the other paths.
     */
    public String whatsappPackage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        u.animateBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_book_form);

        deliveryDateField=findViewById(R.id.edtDeliveryDate);
        deliveryLocationField=findViewById(R.id.edtDeliveryLocation);
        timeField=findViewById(R.id.edtTime);
        phoneNumberField=findViewById(R.id.edtPhoneNumber);
        fullNamesField=findViewById(R.id.edtFullNames);
        // Kept as a field so onCreate can hide it when only com.whatsapp is installed.
        whatsappButton=findViewById(R.id.btnWhatappBook);

        //initialize the custom toolbar
        Toolbar toolbar=findViewById(R.id.custom_toolbar);
        TextView toolbarTextView=findViewById(R.id.toolbarText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //set toolbar label to empty
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        toolbarTextView.setText(getString(R.string.book_car_seat));

        //Check if phone is installed with genuine whatsapp or mod

        boolean gbInstalled = true;

        PackageManager gbManager = getPackageManager();

        /**First  check if gbWhatsapp is installed*/
        try {
            // A missing package is detected only through NameNotFoundException.
            gbManager.getPackageInfo("com.gbwhatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            gbInstalled = false;
        }

        /**if mod is not installed*/

        if(gbInstalled==false){
            //then check if genuine whatsapp is installed
            boolean waInstalled = true;
            PackageManager waManager = getPackageManager();
            try {
                waManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                waInstalled = false;
            }

            /**if genuine whatsapp is installed then hide the booking button*/

            if (waInstalled==true){
                // On this path whatsappPackage stays null and the book button is hidden, so this
                // screen offers no booking when only com.whatsapp is installed.
                whatsappButton.setVisibility(View.INVISIBLE);
            }

            /**else if non of the above is installed, then inform the user that
             * to use the functionality of booking, he/she has to install the mod or genuine
             * for the app to send whatsapp*/
            else{
                //check first if gbinstalled
                PackageManager managerTestSecond = getPackageManager();
                // Reached only when neither earlier check found its package; both are queried
                // again, and whatsappPackage is set only if both are now found.
                boolean gbManagerInstalled = true;
                try {
                    managerTestSecond.getPackageInfo("com.gbwhatsapp", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    gbManagerInstalled = false;
                }
                //if gbwhatsapp is installed
                if (gbManagerInstalled == true){
                    //check if genuine whatsapp is installed
                    PackageManager managerTestThree = getPackageManager();
                    boolean appInstalledThree = true;
                    try {
                        managerTestThree.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        appInstalledThree = false;
                    }
                    if (appInstalledThree == true){
                        //then set whatsapp package globally
                        whatsappPackage="com.gbwhatsapp";
                        // Returning here skips the install dialog.
                        return;
                    }
                }

                //otherwise show a dialog telling the user to install whatsapp
                final Dialog whatsappDialogue=new Dialog(this);
                whatsappDialogue.setContentView(R.layout.check_whatsapp_dialogue);
                // Non-cancelable, so only the OK button closes it.
                whatsappDialogue.setCancelable(false);
                whatsappDialogue.show();
                Button okButton=whatsappDialogue.findViewById(R.id.btnOk);
                TextView downLoadMod=whatsappDialogue.findViewById(R.id.txtInstallWhatapp);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        whatsappDialogue.dismiss();
                        // MainActivity opens on top; this form is not finished and stays on the
                        // back stack.
                        Intent intent=new Intent(SeatBookForm.this,MainActivity.class);
                        startActivity(intent);
                    }
                });

            }

        }
        else{
            // Chosen whenever the first package is installed, regardless of com.whatsapp.
            whatsappPackage="com.gbwhatsapp";

        }
    }

    /**
     * Open whatapp chat in which to make the
     * booking with required details from the user*/

    public static void sendSeatBookingToWhatsapp(SeatBookForm form, String phoneNumber){

        // The starting intent must carry a LOCATION string extra, since the message reads it
        // outside the try block below.
        Bundle seatBookBundle=form.getIntent().getExtras();

        PackageManager manager = form.getPackageManager();

        // The ACTION_VIEW link is restricted to form.whatsappPackage before launch.
        Intent seatBookingIntent = new Intent(Intent.ACTION_VIEW);

        //Get booking details from respective fields

        String fullnames="Parent Names "+form.fullNamesField.getText().toString()+".\n";
        // Each part ends with ".\n", so each detail sits on its own line in the chat.
        String deliveryLocation="Delivery Location: "+form.deliveryLocationField.getText().toString()+".\n";
        String deliveryDate="Date: "+form.deliveryDateField.getText().toString()+".\n";
        String time="Time: "+form.timeField.getText().toString()+".\n";
        String phone="Phone Number: "+form.phoneNumberField.getText().toString()+".\n";

        /**compose details to send with the message
         * and receiving whatsapp number*/

        String shareMessage = "SEAT BOOK RESERVATION!!!"+" \n" +
                fullnames + "Town: "+seatBookBundle.getString("LOCATION").trim()+".\n"+
                deliveryLocation+ deliveryDate+
                time+ phone;

        // Only the encoding and the launch are covered by this catch.
        try {
            // URLEncoder keeps the multi-line message as one query value, for example a space
            // becomes '+' and a newline %0A; phoneNumber is appended as given.
            String url = "https://api.whatsapp.com/send?phone="+ phoneNumber +"&text=" + URLEncoder.encode(shareMessage, "UTF-8");
            seatBookingIntent.setPackage(form.whatsappPackage);
            seatBookingIntent.setData(Uri.parse(url));
            // With no matching activity in that package, nothing starts and no message is shown.
            if (seatBookingIntent.resolveActivity(manager) != null) {
                form.startActivity(seatBookingIntent);
            }
        } catch (Exception e){
            // Errors are only logged.
            e.printStackTrace();
        }

    }

    /**
     * Handles clicks on the date field, the time field and the book button; other ids do nothing
     * beyond rebuilding the date listener.
     */
    public void setClicks(View view){

        //listener must exist before the date dialog is created
        dateSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // Months arrive zero-based, so month 11 and day 3 give "12/3/" followed by the
                // year.
                int monthD=month+1;
                String date=monthD+"/"+day+"/"+year;
                deliveryDateField.setText(date);
            }
        };

        switch (view.getId()){
            case R.id.edtDeliveryDate:
                // The calendar is reset to now each time the date picker opens, and the time
                // picker reads this same field, so its default time is from the last date-picker
                // opening or from activity creation.
                calendar = Calendar.getInstance();
                int year=calendar.get(Calendar.YEAR);
                int month=calendar.get(Calendar.MONTH);
                int day_month=calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog=new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        dateSetListener,
                        year,month,day_month);
                // The transparent window background leaves only the themed picker panel visible.
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();

                break;

            case R.id.edtTime:

                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);
                // The final true makes the dialog 24-hour, so the hour arrives as 0–23 and is
                // shown on a 12-hour clock, with the minute padded. For example, 14 and 5 give
                // "2:05 PM", and 0 and 30 give "12:30 AM".
                timePickerDialog=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        if (hour >= 12) {
                            amPmMarker = "PM";
                        }
                        else{
                            amPmMarker="AM";
                        }
                        timeField.setText((hour%12==0?12:hour%12)+":"+(minute<10?"0":"")+minute+" "+amPmMarker);
                    }
                },hour,minute,true);

                timePickerDialog.show();

                break;

            case R.id.btnWhatappBook:

                //Check if phone has active network
                boolean internetBoolean = true;

                // Same active-network test as RideBookForm.isNetworkAvailable: a null active
                // network means no booking is attempted.
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() == null) {
                    internetBoolean = false;
                }

                if(internetBoolean==true){

                    String fullName=fullNamesField.getText().toString().trim();
                    String requestedDate=deliveryDateField.getText().toString().trim();
                    String deliveryLocation=deliveryLocationField.getText().toString().trim();
                    String time=timeField.getText().toString().trim();
                    String phoneNumber=phoneNumberField.getText().toString().trim();

                    // The chain stops at the first empty field, in the order name, time, date,
                    // delivery location, phone; only that field is marked, and the rest are
                    // checked on a later click.
                    if(TextUtils.isEmpty(fullName)){
                        fullNamesField.setHintTextColor(Color.RED);
                        fullNamesField.setError(getString(R.string.required_field));

                    }

                    //time
                    else if(TextUtils.isEmpty(time)){
                        timeField.setHintTextColor(Color.RED);
                        timeField.setError(getString(R.string.required_field));
                    }

                    //delivery Date
                    else if(TextUtils.isEmpty(requestedDate)){
                        deliveryDateField.setHintTextColor(Color.RED);
                        deliveryDateField.setError(getString(R.string.required_field));
                    }

                    //Delivery location
                    else if(TextUtils.isEmpty(deliveryLocation)){
                        deliveryLocationField.setHintTextColor(Color.RED);
                        deliveryLocationField.setError(getString(R.string.required_field));
                    }



                    //phone
                    else if(TextUtils.isEmpty(phoneNumber)){
                        phoneNumberField.setHintTextColor(Color.RED);
                        phoneNumberField.setError(getString(R.string.required_field));
                    }

                    else if(!fullName.isEmpty()&&!time.isEmpty() &&
                            !requestedDate.isEmpty()&&!deliveryLocation.isEmpty() &&
                            !time.isEmpty()&&!phoneNumber.isEmpty()){

                        /**show the amount to the user and ask
                         * for confirmation of the booking*/

                        final Dialog dialog = new Dialog(this);
                        // Reuses the ride booking dialog layout, replacing its amount and
                        // confirmation text with the seat booking strings.
                        dialog.setContentView(R.layout.dialogue_book_ride);
                        // Non-cancelable, so only the confirm and cancel listeners close it.
                        dialog.setCancelable(false);
                        dialog.show();

                        TextView amount_label=dialog.findViewById(R.id.amount);
                        amount_label.setText(getString(R.string.seat_book_amount));
                        TextView txtConfirmation=dialog.findViewById(R.id.txtConfimation);
                        txtConfirmation.setText(getString(R.string.request_confirmation_whatsapp));

                        Button confirm_button = dialog.findViewById(R.id.btnConfirm);
                        Button cancel_button = dialog.findViewById(R.id.btnCancel);

                        // Both listeners receive this form and the dialog.
                        confirm_button.setOnClickListener(new SeatBookConfirmListener(SeatBookForm.this,dialog));

                        cancel_button.setOnClickListener(new SeatBookCancelListener(SeatBookForm.this,dialog));

                    }

                    else{
                        /**show to the user that one or more
                         * of the fields has not been filled*/
                        Toast.makeText(this, getString(R.string.toast_fill_required_fields), Toast.LENGTH_SHORT).show();
                    }

                } else{
                    //show a no internet alert
                    Toast.makeText(this, getString(R.string.toast_check_connection), Toast.LENGTH_SHORT).show();
                }

                // A missing network only produces the toast above; no field is checked.
                break;
        }

    }
}
