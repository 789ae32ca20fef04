package a.b.k;

import androidx.appcompat.app.ActionBar;

/** A screen's action bar, with the two calls the screens make on it. */
public class a {

    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows or hides the Up button. */
    public void c(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }

    /** Sets the bar's title. */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
