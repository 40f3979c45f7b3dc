/*
 * Click listener for the previous-day button. It moves the service's shared date one day back,
 * sets the summary label to the switch-on string, then redraws. The date moves before the redraw
 * reads it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import eir.synaxarion.AbstractKalActivity;

public final class PreviousDayListener implements View.OnClickListener {

    final AbstractKalActivity activity;
    private final TextView label;

    public PreviousDayListener(AbstractKalActivity abstractKalActivity, TextView label) {
        this.activity = abstractKalActivity;
        this.label = label;
    }

    public final void onClick(View view) {
        AbstractKalActivity.getService(activity).previousDay();
        label.setText(StringRes.switchOnStringId);
        activity.refreshViews();
    }
}
