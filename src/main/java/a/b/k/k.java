package a.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The app's base activity. Each screen sets its own toolbar as its action bar with a(Toolbar) and
 * reaches that bar through i().
 */
public class k extends AppCompatActivity {

    /** Sets the toolbar as this screen's action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** This screen's action bar. */
    public a i() {
        return new a(getSupportActionBar());
    }

    /** The toolbar's Up button leaves the screen as back does, through the screen's onBackPressed. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
