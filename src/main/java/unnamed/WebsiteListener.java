/*
 * Click listener that opens a fixed web address with an ACTION_VIEW intent as a new task; the
 * stored activity is used only to start it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eir.misli.free.MisliActivity;

public final class WebsiteListener implements View.OnClickListener {
    final MisliActivity activity;

    public WebsiteListener(MisliActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Uri uri = Uri.parse("http://website.example");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
