package a.b.k;

import android.app.Activity;
import android.content.Context;

/** The screen transitions. */
public class u {

    /** Forward: follows startActivity. */
    public static void animateForward(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Back: follows the finish of the screen that is left. */
    public static void animateBack(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
