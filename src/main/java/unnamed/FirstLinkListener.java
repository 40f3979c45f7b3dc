/*
 * Click listener that opens entry 0 of the primary link array through an ACTION_VIEW intent in a
 * new task. The system picks the handler for the parsed URI, and entry 1 is the label text.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eir.synaxarion.AbstractKalActivity;

public final class FirstLinkListener implements View.OnClickListener {

    final AbstractKalActivity activity;
    private final String[] links;

    public FirstLinkListener(AbstractKalActivity abstractKalActivity, String[] primaryLinks) {
        this.activity = abstractKalActivity;
        this.links = primaryLinks;
    }

    public final void onClick(View view) {
        Uri uri = Uri.parse(links[0]);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
