/*
 * Click listener that hides the dialog it was built with; hide keeps the dialog object so it can
 * be shown again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import eir.misli.free.MisliActivity;

public final class DismissListener implements View.OnClickListener {

    final MisliActivity activity;
    private final Dialog dialog;

    public DismissListener(MisliActivity misliActivity, Dialog dialog) {
        this.activity = misliActivity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.hide();
    }
}
