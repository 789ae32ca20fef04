package com.garrenex.babyfirstride;

import a.b.k.k;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends k {

    public ImageView logoImage;
    public Animation topAnimation,bottomAnimation;
    public TextView restrictedText;
    public Timer timerSplash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        //to make the activity fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Animation
        topAnimation= AnimationUtils.loadAnimation(this,R.anim.top_animation);
        bottomAnimation=AnimationUtils.loadAnimation(this,R.anim.bottom_animation);

        //get imageView and textView
        logoImage=findViewById(R.id.imageLogo);
        restrictedText=findViewById(R.id.txtRestricted);

        //Set animations
        logoImage.setAnimation(topAnimation);
        restrictedText.setAnimation(bottomAnimation);

        //Let splashscreen run for some seconds
        timerSplash=new Timer();
        // The task runs on the Timer's background thread, not the UI thread. finish() drops the
        // splash from the back stack, so pressing back in MainActivity does not return here. The
        // timer is cancelled when the splash is destroyed, so pressing back within three seconds
        // stops the task.
        timerSplash.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent=new Intent(SplashScreen.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        },3000L);//splash runs for three seconds
    }

    @Override
    protected void onDestroy() {
        timerSplash.cancel();
        super.onDestroy();
    }
}
