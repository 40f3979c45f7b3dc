/*
 * Checks MisliActivity through the HTML last loaded into its WebView and through its options menu.
 * The cases cover each source a thought can come from, the text-size choice with its saved
 * preference, and the about dialog. Dates are set through a fresh MisliService before the screen
 * is created, so the day cannot be held per instance.
 */
package eir.misli.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebSettings.TextSize;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MisliActivityTest {

    /**
     * Starts the screen on a real date; the thought is that of the date 13 days before.
     */
    private static MisliActivity startOn(int year, int month, int dayOfMonth) {
        ActivityController<MisliActivity> controller = Robolectric.buildActivity(MisliActivity.class);
        new MisliService().goToDay(year, month, dayOfMonth);
        return controller.setup().get();
    }

    private static String page(MisliActivity activity) {
        // Reads the data string of the last loadDataWithBaseURL call, that is, the page shown now.
        return shadowOf(MisliActivity.getWebView(activity)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The last case builds its key from the week code and the weekday. Real 15 April is shifted 2
     * April, three days after the shifted Easter of 30 March, so the week is V|0. Real 15 April is
     * a Wednesday, which gives "V|0|среда".
     */
    @Test
    public void thoughtComesFromTheFirstLookupThatHits() {
        // Day cache for 1 January: the text after "|", under the shifted date.
        MisliActivity activity = startOn(2026, Calendar.JANUARY, 14);
        // The ">" before the text shows that the cached text opens an element of the page. The
        // week label holds getDayTitle of the shifted date.
        assertTrue(page(activity).contains(">Начало года &mdash;"));
        assertEquals("1 января", ((TextView) activity.findViewById(R.id.week)).getText().toString());
        // A special Sunday, from the feast cache.
        assertTrue(page(startOn(2026, Calendar.JANUARY, 11)).contains("Радость праздника"));
        // The Saturday before the Sunday before Theophany: the built-in text.
        assertTrue(page(startOn(2026, Calendar.JANUARY, 17)).contains("(1 Тим. 3, 14"));
        // The raw file, by week code and today's weekday.
        assertTrue(page(startOn(2026, Calendar.JANUARY, 15)).contains(">Благодарность Богу"));
        // Nothing found: the key.
        assertTrue(page(startOn(2026, Calendar.APRIL, 15)).contains(">V|0|среда<"));
    }

    @Test
    public void textSizeIsPreselectedAppliedSavedAndRestored() {
        MisliActivity activity = startOn(2026, Calendar.JANUARY, 14);
        // Menu item 1 opens the text-size list. Index 1 is checked by default, matching the
        // default of 1 read from "text_size". Picking index 2 sets TextSize.LARGER and stores 2.
        shadowOf(activity).clickMenuItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(TextSize.LARGER, MisliActivity.getWebView(activity).getSettings().getTextSize());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("text_size", 1));

        // A new screen reads the stored 2 back, applies it before any click and preselects it in
        // the list.
        MisliActivity next = startOn(2026, Calendar.JANUARY, 14);
        assertEquals(TextSize.LARGER, MisliActivity.getWebView(next).getSettings().getTextSize());
        shadowOf(next).clickMenuItem(1);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void aboutOpensTheSiteAndHides() {
        MisliActivity activity = startOn(2026, Calendar.JANUARY, 14);
        // Menu item 2 opens the about dialog. Its TextView01 starts a view intent to the site, and
        // Button01 dismisses the dialog.
        shadowOf(activity).clickMenuItem(2);
        Dialog about = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.TextView01).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://website.example", intent.getDataString());
        about.findViewById(R.id.Button01).performClick();
        assertFalse(about.isShowing());
    }
}
