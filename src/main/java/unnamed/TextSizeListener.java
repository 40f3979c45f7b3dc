/*
 * Dialog listener that applies the chosen text-size index to the activity, forces its web view to
 * redraw and closes the dialog. It then saves the index under text_size. The saved value is the
 * list position, and commit writes it synchronously.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import eir.misli.free.MisliActivity;

public final class TextSizeListener implements DialogInterface.OnClickListener {
    final MisliActivity activity;
    private final SharedPreferences preferences;

    public TextSizeListener(MisliActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;

    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.applyTextSize(which);
        MisliActivity.getWebView(activity).invalidate();
        dialog.dismiss();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("text_size", which);
        editor.commit();
    }
}
