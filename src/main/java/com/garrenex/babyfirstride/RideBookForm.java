/*
 * Collects a child ride booking through a form and turns it into a prefilled WhatsApp chat
 * message. onCreate binds the views, makes this activity the listener for both radio groups, and
 * picks which installed WhatsApp package to target: it stores that package in whatsappPackage, or
 * shows a blocking dialog that leads back to MainActivity. setClicks switches on the clicked
 * view's id: it either opens the date picker, or checks the network, the six text fields and the
 * radio buttons before showing a confirmation dialog with RideBookConfirmListener and
 * RideBookCancelListener. sendBookingToWhatsapp reads the same fields, childrenCount, familyCount
 * and whatsappPackage, so it depends on onCreate and the radio callbacks having run first.
 */
package com.garrenex.babyfirstride;

import a.b.k.k;
import a.b.k.u;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import booking.dialog.listeners.RideBookCancelListener;
import booking.dialog.listeners.RideBookConfirmListener;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Implements the radio listener itself, so one onCheckedChanged serves both groups and tells them
 * apart only by the checked button's id.
 */
public class RideBookForm extends k implements RadioGroup.OnCheckedChangeListener{

    /**
     * Read by setClicks for validation and again by sendBookingToWhatsapp to build the message
     * text.
     */
    public EditText fullNamesField,pickDateField,pickUpField,dropOffField,timeField,phoneNumberField;
    /**
     * Created once, when the activity object is constructed, and never refreshed, so the date
     * picker always opens on that day rather than on a date picked earlier.
     */
    public Calendar calendar=Calendar.getInstance();
    public RadioGroup childrenRadioGroup,familyRadioGroup;
    public RadioButton childrenNum1Button,childrenNum2Button,childrenNum3Button,familyMem1Button,
            familyMem2Button,familyMem3Button,familyMem4Button;
    /**
     * Start at "1" so the message has a value before any radio callback fires; onCheckedChanged
     * replaces each with the label text of the checked button.
     */
    public String childrenCount="1",familyCount="1";
    /**
     * Assigned only in onCreate; it stays null on the path that shows the install dialog.
     */
    public String whatsappPackage;//which whatsapp package name to open whatsapp with

    /**
     * Rebuilt on every setClicks call; the date picker dialog takes it at construction.
     */
    public DatePickerDialog.OnDateSetListener pickDateListener;


    /**
     * Closes the screen, then plays the back transition, which Android applies to that finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        u.animateBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_book_form);

        pickDateField=findViewById(R.id.edtPickDate);
        fullNamesField=findViewById(R.id.edtFullNames);
        pickUpField=findViewById(R.id.edtPickUp);
        dropOffField=findViewById(R.id.edtDropOff);
        timeField=findViewById(R.id.edtTime);
        phoneNumberField=findViewById(R.id.edtPhoneNumber);
        Button whatsappBookButton=findViewById(R.id.btnWhatappBook);
        childrenRadioGroup=findViewById(R.id.radioGroupChildren);
        childrenNum1Button=findViewById(R.id.childreenNum1);
        childrenNum2Button=findViewById(R.id.childreenNum2);
        childrenNum3Button=findViewById(R.id.childreenNum3);
        familyRadioGroup=findViewById(R.id.radioGroupFamily);
        familyMem1Button=findViewById(R.id.familyMem1);
        familyMem2Button=findViewById(R.id.familyMem2);
        familyMem3Button=findViewById(R.id.familyMem3);
        familyMem4Button=findViewById(R.id.familyMem4);

        //set radiogroup listener
        childrenRadioGroup.setOnCheckedChangeListener(this);
        // Both groups report to the same callback, so the button ids in onCheckedChanged must be
        // distinct across the two groups.
        familyRadioGroup.setOnCheckedChangeListener(this);

        //initialize the custom toolbar
        Toolbar toolbar=findViewById(R.id.custom_toolbar);
        TextView toolbarTextView=findViewById(R.id.toolbarText);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //set toolbar label to empty
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        // The visible title comes from this custom TextView; the toolbar and action bar titles are
        // emptied so no second title is drawn.
        toolbarTextView.setText(getString(R.string.book_ride));

        /**Check if phone has active network on which to make request*/
        isNetworkAvailable();

        //Check if phone is installed with genuine whatsapp or mod
        //which to be used for booking.

        /**First  check if gbWhatsapp is installed*/
        boolean gbInstalled = true;
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception is the only signal used to decide it is not installed.
        PackageManager gbManager = getPackageManager();
        try {
            gbManager.getPackageInfo("com.gbwhatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            gbInstalled = false;
        }

        /**if mod is not installed*/
        if(gbInstalled==false){
            //then check if genuine whatsapp is installed
            boolean waInstalled = true;
            // Reached only when the first package was not found; com.whatsapp is checked next.
            PackageManager waManager = getPackageManager();
            try {
                waManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                waInstalled = false;
            }

            /**if genuine whatsapp is installed then use genuine whatsapp*/
            if (waInstalled==true){
                //then set whatsapp package globally
                whatsappPackage="com.whatsapp";
                //use genuine whatsapp
            }

            /**else if non of the above is installed, then inform the user that
             * to use the functionality of booking, he/she has to install the mod or genuine*/
            else{
                //check first if gbinstalled
                PackageManager managerTestSecond = getPackageManager();
                // Reached only when neither earlier check found its package; both packages are
                // queried again, and whatsappPackage is set only if both are now found.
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
                        // Returning here skips building the install dialog below.
                        return;
                    }
                }

                //otherwise show a dialog telling the user to install whatsapp
                final Dialog whatsappDialogue=new Dialog(this);
                whatsappDialogue.setContentView(R.layout.check_whatsapp_dialogue);
                // Non-cancelable, so back presses and outside taps don't close it; only the OK
                // button does.
                whatsappDialogue.setCancelable(false);
                whatsappDialogue.show();
                Button okButton=whatsappDialogue.findViewById(R.id.btnOk);
                TextView downLoadMod=whatsappDialogue.findViewById(R.id.txtInstallWhatapp);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        whatsappDialogue.dismiss();
                        // Starts MainActivity on top without calling finish, so this form stays on
                        // the back stack underneath.
                        Intent intent=new Intent(RideBookForm.this,MainActivity.class);
                        startActivity(intent);
                    }
                });

            }

        }
        else{
            // Chosen whenever the first package is installed, whether or not com.whatsapp is also
            // present.
            whatsappPackage="com.gbwhatsapp";
        }

    }

    /**
     * Open whatapp chat in which to make the
     * booking with required details from the user*/
    public static void sendBookingToWhatsapp(RideBookForm form, String phoneNumber){
        // Takes the form as a parameter, being static, and reads its fields directly; the
        // receiving number comes from the caller.
        PackageManager manager = form.getPackageManager();

        // ACTION_VIEW on an https chat link, restricted below to form.whatsappPackage so the link
        // opens in that app rather than a browser.
        Intent bookingIntent = new Intent(Intent.ACTION_VIEW);

        //Get booking details

        Bundle ridesBundle=form.getIntent().getExtras();

        // Each part ends with ".\n", so every detail lands on its own line in the chat; field text
        // is used untrimmed here, unlike in setClicks.
        String fullnames="Parent Names: "+form.fullNamesField.getText().toString()+".\n";
        // The counts are button labels, so they are trimmed before going into the message.
        String numberOfChildren="Number Of Children: "+form.childrenCount.trim()+".\n";
        String pickUpLocation="Pick up location: "+form.pickUpField.getText().toString()+".\n";
        String numberOFFamilyMembers="Number OF Family members: "+form.familyCount.trim()+".\n";
        String dropOffLocation="Dop off Location: "+form.dropOffField.getText().toString()+".\n";
        String date="Date: "+form.pickDateField.getText().toString()+".\n";
        String time="Time: "+form.timeField.getText().toString()+".\n";
        String phone="Phone Number: "+form.phoneNumberField.getText().toString()+".\n";

        /**compose details to send with the message
         * and receiving whatsapp number*/

        String shareMessage = "BABY'S RIDE BOOKING!!\n" +fullnames +
                "Town: "+ridesBundle.getString("LOCATION").trim()+".\n"+
                numberOfChildren+
                pickUpLocation+numberOFFamilyMembers+dropOffLocation+
                date+time+phone;

        // The message above already read the LOCATION string from the starting intent's extras,
        // which must be present; only the URL encoding and the launch are inside this try.
        try {
            // URLEncoder turns spaces into '+' and each newline into %0A so the multi-line text
            // survives as one query value; phoneNumber is appended unencoded, so it must already
            // be URL-safe.
            String url = "https://api.whatsapp.com/send?phone="+ phoneNumber +"&text=" + URLEncoder.encode(shareMessage, "UTF-8");
            bookingIntent.setPackage(form.whatsappPackage);
            bookingIntent.setData(Uri.parse(url));
            // resolveActivity is null when no activity in that package handles the link; then
            // nothing is started and the user sees no message.
            if (bookingIntent.resolveActivity(manager) != null) {
                form.startActivity(bookingIntent);
            }
        } catch (Exception e){
            // Failures are only logged; the user gets no feedback.
            e.printStackTrace();
        }

    }

    /**
     * Handles clicks on the date field and the book button; any other view id matches no case and
     * does nothing beyond rebuilding the date listener.
     */
    public void setClicks(View view) {

        //listener must exist before the date dialog is created
        pickDateListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so month 0 and day 5 produce "1/5/" followed
                // by the year.
                int monthD=month+1;
                String date=monthD+"/"+day+"/"+year;
                pickDateField.setText(date);
            }
        };

        switch (view.getId()){
            case R.id.edtPickDate:
                int year=calendar.get(Calendar.YEAR);
                int month=calendar.get(Calendar.MONTH);
                int day_month=calendar.get(Calendar.DATE);
                DatePickerDialog datePickerDialog=new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        pickDateListener,
                        year,month,day_month);
                // A transparent window background leaves only the themed picker panel visible.
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
                break;

            case R.id.btnWhatappBook:

                // Nothing is validated without an active network; the else branch only shows a
                // toast.
                if(isNetworkAvailable()==true){
                    String fullName=fullNamesField.getText().toString().trim();
                    String pickDate=pickDateField.getText().toString().trim();
                    String pickUpLocation=pickUpField.getText().toString().trim();
                    String dropOffLocation=dropOffField.getText().toString().trim();
                    String time=timeField.getText().toString().trim();
                    String phoneNumber=phoneNumberField.getText().toString().trim();

                    // The chain stops at the first empty field, in the order name, pick-up,
                    // drop-off, date, time, phone; only that field gets the red hint and error,
                    // and the rest are checked on a later click.
                    if(TextUtils.isEmpty(fullName)){
                        fullNamesField.setHintTextColor(Color.RED);
                        fullNamesField.setError(getString(R.string.required_field));

                    }

                    //pickup
                    else if(TextUtils.isEmpty(pickUpLocation)){
                        pickUpField.setHintTextColor(Color.RED);
                        pickUpField.setError(getString(R.string.required_field));
                    }

                    //dropoff
                    else if(TextUtils.isEmpty(dropOffLocation)){
                        dropOffField.setHintTextColor(Color.RED);
                        dropOffField.setError(getString(R.string.required_field));
                    }

                    //PickDate
                    else if(TextUtils.isEmpty(pickDate)){
                        pickDateField.setHintTextColor(Color.RED);
                        pickDateField.setError(getString(R.string.required_field));
                    }

                    //time
                    else if(TextUtils.isEmpty(time)){
                        timeField.setHintTextColor(Color.RED);
                        timeField.setError(getString(R.string.required_field));
                    }

                    //phone
                    else if(TextUtils.isEmpty(phoneNumber)){
                        phoneNumberField.setHintTextColor(Color.RED);
                        phoneNumberField.setError(getString(R.string.required_field));
                    }

                    else if(!fullName.isEmpty()&&!pickDate.isEmpty() &&
                            !pickUpLocation.isEmpty()&&!dropOffLocation.isEmpty() &&
                            !time.isEmpty()&&!phoneNumber.isEmpty()
                            //if at least one radio is checked
                    &&
                          (childrenNum1Button.isChecked()||childrenNum2Button.isChecked()||
                                  childrenNum3Button.isChecked()||familyMem1Button.isChecked()||
                                  familyMem2Button.isChecked()||familyMem3Button.isChecked()||
                                  familyMem4Button.isChecked())==true){

                        /**show the amount to the user and ask
                         * for confirmation of the booking*/

                        final Dialog dialog = new Dialog(this);
                        // Reached only when all six fields are filled and at least one of the
                        // seven radio buttons, in either group, is checked; with none checked, the
                        // else branch shows the fill-fields toast.
                        dialog.setContentView(R.layout.dialogue_book_ride);
                        // Non-cancelable, so the dialog closes only through the two listeners,
                        // which receive this activity and the dialog.
                        dialog.setCancelable(false);
                        dialog.show();

                        Button confirm_button = dialog.findViewById(R.id.btnConfirm);
                        Button cancel_button = dialog.findViewById(R.id.btnCancel);
                        TextView amount_label=dialog.findViewById(R.id.amount);
                        // The amount is a fixed string resource and does not depend on
                        // childrenCount or familyCount.
                        amount_label.setText(R.string.amount_alert_whatsapp);
                        TextView txtConfirmation=dialog.findViewById(R.id.txtConfimation);
                        txtConfirmation.setText(getString(R.string.request_confirmation_whatsapp));

                        confirm_button.setOnClickListener(new RideBookConfirmListener(RideBookForm.this,
                                dialog));

                        cancel_button.setOnClickListener(new RideBookCancelListener(RideBookForm.this,
                                dialog));

                    }
                    else{
                        /**show to the user that one or more
                         * of the fields has not been filled*/
                        Toast.makeText(this, getString(R.string.toast_fill_required_fields), Toast.LENGTH_SHORT).show();
                    }


                }else{
                    // Shown instead of any validation when isNetworkAvailable returns false.
                    Toast.makeText(this, getString(R.string.toast_check_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**check if internet connection is available*/
    public boolean isNetworkAvailable() {
        // The application context is used to obtain the system connectivity service.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that an active network is reported; isConnected is not tested, so a present
        // but disconnected network still returns true.
        return activeNetworkInfo != null;
    }

    /**
     * id is the newly checked button; each case unchecks the other buttons of the same group so at
     * most one stays checked, then copies the chosen label. For example, tapping familyMem3
     * unchecks familyMem1, 2 and 4 and sets familyCount to familyMem3's text. An id matching no
     * case leaves both counts unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        switch (id){
            case R.id.childreenNum1:

                //set them false
                childrenNum2Button.setChecked(false);
                childrenNum3Button.setChecked(false);
                //copy it globally
                childrenCount=childrenNum1Button.getText().toString();
                break;

            case R.id.childreenNum2:
                childrenNum1Button.setChecked(false);
                childrenNum3Button.setChecked(false);
                childrenCount=childrenNum2Button.getText().toString();
                break;

            case R.id.childreenNum3:
                childrenNum1Button.setChecked(false);
                childrenNum2Button.setChecked(false);
                childrenCount=childrenNum3Button.getText().toString();
                break;

            case R.id.familyMem1:
                familyMem2Button.setChecked(false);
                familyMem3Button.setChecked(false);
                familyMem4Button.setChecked(false);
                familyCount=familyMem1Button.getText().toString();
                break;

            case R.id.familyMem2:
                familyMem1Button.setChecked(false);
                familyMem3Button.setChecked(false);
                familyMem4Button.setChecked(false);
                familyCount=familyMem2Button.getText().toString();
                break;

            case R.id.familyMem3:
                familyMem1Button.setChecked(false);
                familyMem2Button.setChecked(false);
                familyMem4Button.setChecked(false);
                familyCount=familyMem3Button.getText().toString();
                break;

            case R.id.familyMem4:
                familyMem1Button.setChecked(false);
                familyMem2Button.setChecked(false);
                familyMem3Button.setChecked(false);
                familyCount=familyMem4Button.getText().toString();
                break;
        }

    }
}
