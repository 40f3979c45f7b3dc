/*
 * Shows a daily text in a WebView, looked up for the date 13 days before today. Each onResume
 * tries four sources in turn for the shifted date. The first is a day-keyed cache. The second is
 * an event cache keyed by the feast name. The third is one built-in Saturday case. The last is a
 * scan of a raw UTF-8 resource for a line keyed by the week code and today's weekday name. If all
 * four fail, that key itself is shown. A "text_size" preference (0 to 2, default 1) sets the
 * WebView text size in onCreate, and a single-choice dialog from the options menu offers it for
 * change. onCreate assigns the WebView that onResume, applyTextSize and getWebView all use, so it
 * must run first.
 */
package eir.misli.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import unnamed.DismissListener;
import unnamed.LiturgicalCalendar;
import unnamed.TextSizeListener;
import unnamed.WebsiteListener;

public class MisliActivity extends Activity {
  private MisliService service = new MisliService();

  /**
   * Assigned in onCreate and null before it, so every method that reads it depends on onCreate
   * having run.
   */
  private WebView webView;
  /**
   * Rebuilt on every onResume and inserted into the page as raw HTML; it ends up holding either a
   * found text or the lookup key.
   */
  private String dailyText;

  /**
   * Static accessor for code that holds this activity; it returns null if called before onCreate.
   */
  public static WebView getWebView(MisliActivity activity) {
    return activity.webView;
  }

  /**
   * Maps a stored index to a WebView size: 0 is smaller, 1 normal, 2 larger. Any other value
   * matches no case and leaves the current size as it is. These indices are the same as the
   * checked item in the text-size dialog and the "text_size" preference.
   */
  public final void applyTextSize(int selected) {
    WebSettings webSettings = webView.getSettings();
    
    switch (selected) {
      case 0:
        webSettings.setTextSize(TextSize.SMALLER);
        break;
      case 1:
        webSettings.setTextSize(TextSize.NORMAL);
        break;
      case 2:
        webSettings.setTextSize(TextSize.LARGER);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView adds content, otherwise Android
    // throws, so these two calls cannot swap.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.misli_dialog);

    this.webView = (WebView) findViewById(R.id.thought);
    // The transparent page lets the layout's background show through; onResume draws white text on
    // top of it.
    webView.setBackgroundColor(Color.TRANSPARENT);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Falls back to 1, the normal size, when the preference was never stored. This call needs
    // webView, which is assigned just above.
    applyTextSize(prefs.getInt("text_size", 1));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // The item ids 1 and 2 are the values onOptionsItemSelected switches on, so a change here must
    // be matched there.
    menu.add(0, 1, 0, R.string.text_size).setIcon(R.drawable.zoom);
    menu.add(0, 2, 0, R.string.about).setIcon(R.drawable.info);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int selected;
    AlertDialog.Builder dialog;
    switch (item.getItemId()) {
      case 1: // Text Size
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the stored index with the same default of 1 as onCreate, so the dialog preselects
        // the size now in use.
        selected = prefs.getInt("text_size", 1);
        dialog = new AlertDialog.Builder(this).setTitle(R.string.text_size);
        // The list items come from a string array resource, whose positions must line up with the
        // 0 to 2 indices that applyTextSize accepts. Clicks go to TextSizeListener, which is given
        // this activity and the preferences.
        dialog.setSingleChoiceItems(R.array.text_sizes_strings, selected, new TextSizeListener(this, prefs));
        dialog.show();
        break;
      case 2: // About
        Dialog about = new Dialog(this);
        about.setContentView(R.layout.about_dialog);
        about.setTitle(R.string.about);
        about.setCancelable(true);
        TextView text = (TextView) about.findViewById(R.id.TextView01);
        // Turns web URLs in the about text into links. The whole text view also gets a click
        // listener below.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        text.setTextSize(16f);
        text.setOnClickListener(new WebsiteListener(this));
        Button dismiss = (Button) about.findViewById(R.id.Button01);
        // The dismiss button's listener is given both the activity and this dialog.
        dismiss.setOnClickListener(new DismissListener(this, about));
        about.show();
        break;
    }
    // Handled and unhandled items alike return the base implementation's result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Get today date
    Calendar today = MisliService.getToday();
    // This calendar object supplies both the feast names and the week codes used in the lookups
    // below.
    LiturgicalCalendar calendar = MisliService.getDayModel();

    // Shift today back by 13 days
    Calendar thirteenthDay = (Calendar) today.clone();
    // Every lookup below uses the shifted date. For example, 14 January today gives 1 January.
    // Weekdays come from the unshifted date: the weekday name in the file key, and the Saturday
    // check, since the shifted date's own weekday is one day off.
    thirteenthDay.add(Calendar.DAY_OF_MONTH, -13);

    // Load thought from cache
    String searchKey = MisliService.dayMonthFormat.format(thirteenthDay.getTime());
    // The cache key is the shifted date formatted with dayMonthFormat. A hit keeps only the text
    // after the first "|". With no "|", indexOf returns -1, substring(0) runs, and the whole entry
    // is kept.
    dailyText = MisliService.cache.get(searchKey);
    if (dailyText != null)
      dailyText = dailyText.substring(dailyText.indexOf("|") + 1);

    String weekCode;
    // Stays null unless the resource lookup runs. Once set, it doubles as the last-resort text.
    String hint = null;
    if (dailyText == null) {
      // Check event cache
      if ((weekCode = calendar.getFeastName(thirteenthDay)) != null) {
        // A feast name on the shifted date serves as the key into eventCache. If eventCache has no
        // entry for it, dailyText stays null and the week-code lookup below still runs. The
        // Saturday case is tried only when the shifted date has no feast name.
        dailyText = MisliService.eventCache.get(weekCode);
      }

      else {
        // Manual check for Saturday before Epiphany
        if (today.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
          && LiturgicalCalendar.isBefore(thirteenthDay, 19, Calendar.FEBRUARY)) {
          // Reached only when today is a Saturday, the shifted date is before 19 February as
          // isBefore judges it, and the shifted date has no feast. The check looks one day past
          // the shifted date.
          Calendar nextDay = (Calendar) thirteenthDay.clone();
          nextDay.add(Calendar.DAY_OF_MONTH, 1);

          // On a match with the fixed feast name, the fixed text below is used. Otherwise
          // dailyText stays null and the resource lookup follows.
          if (TextUtils.equals("\u041d\u0435\u0434\u0435\u043b\u044f \u043f\u0435\u0440\u0435\u0434 \u0411\u043e\u0433\u043e\u044f\u0432\u043b\u0435\u043d\u0438\u0435\u043c", calendar.getFeastName(nextDay)))
            dailyText = "\u0421\u0443\u0431\u00ad\u0431\u043e\u00ad\u0442\u0430 \u043f\u0440\u0435\u0434 \u0411\u043e\u00ad\u0433\u043e\u00ad\u044f\u0432\u00ad\u043b\u0435\u00ad\u043d\u0438\u00ad\u0435\u043c.(1 \u0422\u0438\u043c. 3, 14-\u200b4, 5; \u041c\u0444. 3, 1-\u200b11) &bdquo;\u0414\u043e\u043c \u0411\u043e\u00ad\u0436\u0438\u0439, \u043a\u043e\u00ad\u0442\u043e\u00ad\u0440\u044b\u0439 \u0435\u0441\u0442\u044c \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c \u0411\u043e\u00ad\u0433\u0430 \u0436\u0438\u00ad\u0432\u043e\u00ad\u0433\u043e, \u0441\u0442\u043e\u043b\u00ad\u043f \u0438 \u0443\u0442\u0432\u0435\u0440\u00ad\u0436\u0434\u0435\u00ad\u043d\u0438\u00ad\u0435 \u0438\u0441\u00ad\u0442\u0438\u00ad\u043d\u044b&ldquo;. \u0421\u043b\u0435\u00ad\u0434\u043e\u00ad\u0432\u0430\u00ad\u0442\u0435\u043b\u044c\u00ad\u043d\u043e, \u043d\u0430\u043c \u043d\u0435\u00ad\u0447\u0435\u00ad\u0433\u043e \u0432\u0440\u0430\u00ad\u0449\u0430\u0442\u044c \u043e\u00ad\u0447\u0438 \u0442\u0443\u00ad\u0434\u0430 \u0438 \u0441\u044e\u00ad\u0434\u0430, \u0447\u0442\u043e\u0431 \u0432\u044b\u00ad\u0441\u043c\u043e\u0442\u00ad\u0440\u0435\u0442\u044c, \u043d\u0435\u0442 \u043b\u0438 \u0433\u0434\u0435 \u0438\u0441\u00ad\u0442\u0438\u00ad\u043d\u044b. \u041e\u00ad\u043d\u0430 -\u200b \u0431\u043b\u0438\u0437. \u0411\u0443\u0434\u044c \u0432 \u0426\u0435\u0440\u00ad\u043a\u0432\u0438, \u0441\u043e\u00ad\u0434\u0435\u0440\u00ad\u0436\u0438 \u0432\u00ad\u0441\u0435, \u0447\u0442\u043e \u043e\u00ad\u043d\u0430 \u0441\u043e\u00ad\u0434\u0435\u0440\u00ad\u0436\u0438\u0442, -\u200b \u0438 \u0431\u0443\u00ad\u0434\u0435\u0448\u044c \u0432\u043e \u0438\u0441\u00ad\u0442\u0438\u00ad\u043d\u0435, -\u200b \u0431\u0443\u00ad\u0434\u0435\u0448\u044c \u043e\u00ad\u0431\u00ad\u043b\u0430\u00ad\u0434\u0430\u0442\u044c \u0438\u0441\u00ad\u0442\u0438\u00ad\u043d\u043e\u00ad\u044e \u0438 \u0436\u0438\u0442\u044c \u043f\u043e \u043d\u0435\u0439 \u0438 \u0432 \u043d\u0435\u0439, \u0438 \u0432\u00ad\u0441\u043b\u0435\u0434\u00ad\u0441\u0442\u0432\u0438\u00ad\u0435 \u0442\u043e\u00ad\u0433\u043e \u0438\u0441\u00ad\u0442\u0438\u043d\u00ad\u043d\u043e\u0439 \u0431\u0443\u00ad\u0434\u0435\u0448\u044c \u043f\u0440\u0435\u00ad\u0438\u0441\u00ad\u043f\u043e\u043b\u00ad\u043d\u0435\u043d \u0436\u0438\u0437\u00ad\u043d\u044c\u044e. \u0412\u00ad\u043d\u0435 \u041f\u0440\u0430\u00ad\u0432\u043e\u00ad\u0441\u043b\u0430\u0432\u00ad\u043d\u043e\u0439 \u0426\u0435\u0440\u00ad\u043a\u0432\u0438 \u043d\u0435\u0442 \u0438\u0441\u00ad\u0442\u0438\u00ad\u043d\u044b. \u041e\u00ad\u043d\u0430 \u0435\u00ad\u0434\u0438\u00ad\u043d\u0430\u00ad\u044f \u0432\u0435\u0440\u00ad\u043d\u0430\u00ad\u044f \u0445\u0440\u0430\u00ad\u043d\u0438\u00ad\u0442\u0435\u043b\u044c\u00ad\u043d\u0438\u00ad\u0446\u0430 \u0432\u0441\u0435\u00ad\u0433\u043e \u0437\u0430\u00ad\u043f\u043e\u00ad\u0432\u0435\u00ad\u0434\u0430\u043d\u00ad\u043d\u043e\u00ad\u0433\u043e \u0413\u043e\u0441\u00ad\u043f\u043e\u00ad\u0434\u043e\u043c \u0447\u0435\u00ad\u0440\u0435\u0437 \u0421\u0432. \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u00ad\u043b\u043e\u0432 \u0438 \u0435\u0441\u0442\u044c \u043f\u043e\u00ad\u0442\u043e\u00ad\u043c\u0443 \u043d\u0430\u00ad\u0441\u0442\u043e\u00ad\u044f\u00ad\u0449\u0430\u00ad\u044f \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u043b\u044c\u00ad\u0441\u043a\u0430\u00ad\u044f \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c. \u0418\u00ad\u043d\u044b\u00ad\u0435 \u043f\u043e\u00ad\u0442\u0435\u00ad\u0440\u044f\u00ad\u043b\u0438 \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u043b\u044c\u00ad\u0441\u043a\u0443\u00ad\u044e, \u0438, \u043a\u0430\u043a \u043f\u043e \u0445\u0440\u0438\u00ad\u0441\u0442\u0438\u00ad\u0430\u043d\u00ad\u0441\u043a\u043e\u00ad\u043c\u0443 \u0441\u043e\u00ad\u0437\u043d\u0430\u00ad\u043d\u0438\u00ad\u044e, \u043d\u043e\u00ad\u0441\u044f\u0442 \u0443\u00ad\u0431\u0435\u00ad\u0436\u0434\u0435\u00ad\u043d\u0438\u00ad\u0435, \u0447\u0442\u043e \u0442\u043e\u043b\u044c\u00ad\u043a\u043e \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u043b\u044c\u00ad\u0441\u043a\u0430\u00ad\u044f \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c \u043c\u043e\u00ad\u0436\u0435\u0442 \u0432\u0435\u0440\u00ad\u043d\u043e \u0445\u0440\u0430\u00ad\u043d\u0438\u0442\u044c \u0438 \u0443\u00ad\u043a\u0430\u00ad\u0437\u044b\u00ad\u0432\u0430\u0442\u044c \u0438\u0441\u00ad\u0442\u0438\u00ad\u043d\u0443, \u0432\u0437\u0434\u0443\u00ad\u043c\u0430\u00ad\u043b\u0438 \u0441\u0430\u00ad\u043c\u0438 \u043f\u043e\u00ad\u0441\u0442\u0440\u043e\u00ad\u0438\u0442\u044c \u0442\u0430\u00ad\u043a\u0443\u00ad\u044e \u0446\u0435\u0440\u00ad\u043a\u043e\u0432\u044c, \u0438 \u043f\u043e\u00ad\u0441\u0442\u0440\u043e\u00ad\u0438\u00ad\u043b\u0438, \u0438 \u0438\u00ad\u043c\u044f \u0435\u0439 \u0442\u0430\u00ad\u043a\u043e\u00ad\u0435 \u043f\u0440\u0438\u00ad\u0434\u0430\u00ad\u043b\u0438. \u0418\u00ad\u043c\u044f \u043f\u0440\u0438\u00ad\u0434\u0430\u00ad\u043b\u0438, \u0430 \u0441\u0443\u00ad\u0449\u0435\u00ad\u0441\u0442\u0432\u0430 \u0441\u043e\u00ad\u043e\u0431\u00ad\u0449\u0438\u0442\u044c \u043d\u0435 \u043c\u043e\u0433\u00ad\u043b\u0438. \u0418\u00ad\u0431\u043e \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u043b\u044c\u00ad\u0441\u043a\u0430\u00ad\u044f \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c \u0441\u043e\u00ad\u0437\u0434\u0430\u00ad\u043d\u0430 \u043f\u043e \u0431\u043b\u0430\u00ad\u0433\u043e\u00ad\u0432\u043e\u00ad\u043b\u0435\u00ad\u043d\u0438\u00ad\u044e \u041e\u0442\u00ad\u0446\u0430 \u0413\u043e\u0441\u00ad\u043f\u043e\u00ad\u0434\u043e\u043c \u0421\u00ad\u043f\u0430\u00ad\u0441\u0438\u00ad\u0442\u0435\u00ad\u043b\u0435\u043c \u0431\u043b\u0430\u00ad\u0433\u043e\u00ad\u0434\u0430\u00ad\u0442\u044c\u044e \u0421\u0432. \u0414\u0443\u00ad\u0445\u0430 \u0447\u0435\u00ad\u0440\u0435\u0437 \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u00ad\u043b\u043e\u0432. \u041b\u044e\u00ad\u0434\u044f\u043c \u0442\u0430\u00ad\u043a\u043e\u0439 \u0443\u0436 \u043d\u0435 \u0441\u043e\u00ad\u0437\u0434\u0430\u0442\u044c. \u0414\u0443\u00ad\u043c\u0430\u00ad\u044e\u00ad\u0449\u0438\u00ad\u0435 \u0441\u043e\u00ad\u0437\u0434\u0430\u0442\u044c \u0442\u0430\u00ad\u043a\u0443\u00ad\u044e \u0443\u00ad\u043f\u043e\u00ad\u0434\u043e\u0431\u00ad\u043b\u044f\u00ad\u044e\u0442\u00ad\u0441\u044f \u0434\u0435\u00ad\u0442\u044f\u043c, \u0432 \u043a\u0443\u00ad\u043a\u043b\u044b \u0438\u00ad\u0433\u00ad\u0440\u0430\u00ad\u044e\u00ad\u0449\u0438\u043c. \u0415\u0441\u00ad\u043b\u0438 \u043d\u0435\u0442 \u043d\u0430 \u0437\u0435\u043c\u00ad\u043b\u0435 \u0438\u0441\u00ad\u0442\u0438\u043d\u00ad\u043d\u043e\u0439 \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u043b\u044c\u00ad\u0441\u043a\u043e\u0439 \u0426\u0435\u0440\u00ad\u043a\u0432\u0438, \u043d\u0435\u00ad\u0447\u0435\u00ad\u0433\u043e \u0438 \u0442\u0440\u0443\u00ad\u0434\u044b \u0442\u0440\u0430\u00ad\u0442\u0438\u0442\u044c \u043d\u0430\u0434 \u0441\u043e\u00ad\u0437\u0434\u0430\u00ad\u043d\u0438\u00ad\u0435\u043c \u0435\u00ad\u0435. \u041d\u043e \u0431\u043b\u0430\u00ad\u0433\u043e\u00ad\u0434\u0430\u00ad\u0440\u0435\u00ad\u043d\u0438\u00ad\u0435 \u0413\u043e\u0441\u00ad\u043f\u043e\u00ad\u0434\u0443, \u041e\u043d \u043d\u0435 \u043f\u043e\u00ad\u043f\u0443\u00ad\u0441\u0442\u0438\u043b \u0432\u0440\u0430\u00ad\u0442\u0430\u043c \u0430\u00ad\u0434\u043e\u00ad\u0432\u044b\u043c \u043e\u00ad\u0434\u043e\u00ad\u043b\u0435\u0442\u044c \u0421\u0432. \u0410\u00ad\u043f\u043e\u00ad\u0441\u0442\u043e\u043b\u044c\u00ad\u0441\u043a\u0443\u00ad\u044e \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c. \u041e\u00ad\u043d\u0430 \u0435\u0441\u0442\u044c \u0438 \u043f\u0440\u0435\u00ad\u0431\u0443\u00ad\u0434\u0435\u0442 \u043f\u043e \u043e\u00ad\u0431\u0435\u00ad\u0442\u043e\u00ad\u0432\u0430\u00ad\u043d\u0438\u00ad\u044e \u0415\u00ad\u0433\u043e, \u0434\u043e \u0441\u00ad\u043a\u043e\u043d\u00ad\u0447\u0430\u00ad\u043d\u0438\u00ad\u044f \u0432\u0435\u00ad\u043a\u0430. \u0418 \u044d\u0442\u043e \u0435\u0441\u0442\u044c \u043d\u0430\u00ad\u0448\u0430 \u041f\u0440\u0430\u00ad\u0432\u043e\u00ad\u0441\u043b\u0430\u0432\u00ad\u043d\u0430\u00ad\u044f \u0426\u0435\u0440\u00ad\u043a\u043e\u0432\u044c. \u0421\u043b\u0430\u00ad\u0432\u0430 \u0411\u043e\u00ad\u0433\u0443!";
        }
      }
    }

    if (dailyText == null) {
      // Week code for the shifted date, paired below with the weekday name of the unshifted date.
      weekCode = calendar.getWeekCode(thirteenthDay);
      String todayName = MisliService.weekdayFormat.format(today.getTime());
      // Each matching resource line starts with this key and one separator character. For a
      // 6-character key such as "ab|cde", the text begins at index 7.
      hint = weekCode + "|" + todayName;

      try {
        // The resource is decoded as UTF-8 and scanned one line at a time. Only the first line
        // starting with the key is used, thanks to the break.
        InputStream daily = getResources().openRawResource(R.raw.zatvornik2);
        BufferedReader zatvornik = new BufferedReader(new InputStreamReader(daily, "utf-8"));
        for (String line; (line = zatvornik.readLine()) != null; ) {
          if (line.startsWith(hint)) {
            dailyText = line.substring(hint.length() + 1);
            break;
          }
        }
        // Any exception while opening or reading is swallowed. dailyText then stays null and the
        // fallback below applies.
        zatvornik.close();
      } catch (Exception e) {}
    }

    if (dailyText == null) {
      // hint is never null here. Reaching this line means the resource lookup ran and set it, so
      // the raw key is what gets displayed.
      dailyText = hint;
    }

    TextView week = (TextView) findViewById(R.id.week);
    // The heading also uses the shifted date, so it names the same day as the text.
    week.setText(MisliService.getDayTitle(thirteenthDay));

    // dailyText is inserted as raw HTML, so entities such as &bdquo; in the texts render as
    // characters. White text assumes the dark background behind the transparent page.
    webView.loadDataWithBaseURL(
        null,
        "<div align='justify'><span style='color:white; font-family:times, serif'>" + dailyText + "</span></div>",
        "text/html",
        "utf-8",
        null);
  }
}
