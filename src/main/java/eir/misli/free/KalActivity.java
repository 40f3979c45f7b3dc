/*
 * Ties the shared day screen of AbstractKalActivity to a MisliService and the kal_view layout;
 * both link getters return the address-and-label pairs that getService(this) gives.
 */
package eir.misli.free;

import eir.synaxarion.AbstractKalActivity;

/**
 * The calendar day screen, opened by a tap on the widget. It shows the day that the widget shows.
 */
public class KalActivity extends AbstractKalActivity {

    public KalActivity() {
        super(new MisliService(), R.layout.kal_view);
    }

    @Override
    public String[] getPrimaryLinks() {
        return getService(this).getPrimaryLinks();
    }

    @Override
    public String[] getSecondaryLinks() {
        return getService(this).getSecondaryLinks();
    }
}
