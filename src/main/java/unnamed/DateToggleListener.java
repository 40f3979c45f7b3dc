package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import eir.synaxarion.AbstractKalActivity;
import eir.synaxarion.AbstractKalService;

import java.util.Calendar;

public final class DateToggleListener implements View.OnClickListener {

    final AbstractKalActivity activity;
    private final TextView label;

    public DateToggleListener(AbstractKalActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    /**
     * On the current day, a tap opens a date picker seeded with that day. Otherwise it jumps back
     * to today and sets the label back to switch_off.
     */
    public final void onClick(View view) {
        if (AbstractKalActivity.getService(activity).onToday) {
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no
            // adjustment is needed. The activity receives the chosen date.
            Calendar today = AbstractKalService.getToday();
            (new DatePickerDialog(activity, activity, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE))).show();
        } else {
            AbstractKalActivity.getService(activity).resetToToday();
            label.setText(StringRes.switchOffStringId);
            activity.refreshViews();
        }
    }
}
