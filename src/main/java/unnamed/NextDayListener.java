/*
 * Click listener for the next-day button. It moves the service's shared date one day forward, sets
 * the summary label to the switch-on string, then redraws. The date moves before the redraw reads
 * it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import eir.synaxarion.AbstractKalActivity;

public final class NextDayListener implements View.OnClickListener {

    final AbstractKalActivity activity;
    private final TextView label;

    public NextDayListener(AbstractKalActivity abstractKalActivity, TextView daySummaryTextView) {
        this.activity = abstractKalActivity;
        this.label = daySummaryTextView;
    }

    public final void onClick(View view) {
        AbstractKalActivity.getService(activity).nextDay();
        label.setText(StringRes.switchOnStringId);
        activity.refreshViews();
    }

}
