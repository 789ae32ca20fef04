/*
 * Base activity that routes the toolbar's Up press into onBackPressed and consumes it by returning
 * true, so a subclass's back override handles Up as well.
 */
package a.b.k;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity. Each screen sets its own toolbar as its action bar with
 * setSupportActionBar.
 */
public class k extends AppCompatActivity {

    /** The toolbar's Up button leaves the screen as back does, through the screen's onBackPressed. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
