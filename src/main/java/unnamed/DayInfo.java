/*
 * Holds what one day shows (title, subtitle, icon, theme, note and a priority index into the label
 * array) and turns them into the header line through describe. One constructor parses a marked
 * text, and the other fills the fields from month data. loadFromData merges a data row into
 * whatever the first constructor set. Leading markers on the title and subtitle are stripped and
 * may set the priority. raisePriority lets other code raise the priority unless a ^ marker has
 * fixed it at zero, and normalizeText shortens the subtitle of highlighted days.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;

import eir.synaxarion.AbstractMonths;

public final class DayInfo {
    public DayTheme theme = DayTheme.REGULAR;
    public String title;
    public String subtitle;
    public int iconRes = 0;
    public boolean highlighted = false;
    public boolean hasTitle = false;
    public boolean linked = false;
    /**
     * Index into labels used by describe; it stays -1 until a marker or raisePriority sets it.
     */
    private int priority = -1;
    String note;
    private String[] labels;
    private String[] weekdayNames;
    private String[] extraNames;
    /**
     * Joins two names in loadFromData and marks where normalizeText cuts the subtitle.
     */
    private char separator;
    /**
     * Set by a ^ marker; after that, raisePriority can no longer raise the priority above zero.
     */
    private boolean priorityLocked = false;


    /**
     * The first character of output picks the case. ( or { makes it a note, . makes a title taken
     * without parsing, and ^ makes a title whose marker is parsed. Anything else is a plain title,
     * which also becomes highlighted when it starts with /. Every case except a plain title
     * without / sets linked.
     */
    DayInfo(String output, int iconRes, String[] labels, String[] weekdayNames, String[] extraNames, char separator) {
        this.iconRes = iconRes;
        this.labels = labels;
        this.weekdayNames = weekdayNames;
        this.extraNames = extraNames;
        this.separator = separator;
        if (output.startsWith("(") || output.startsWith("{")) {
            this.note = output;
            this.linked = true;
        } else if (output.startsWith(".")) {
            this.title = output.substring(1);
            this.linked = true;
            this.hasTitle = true;
        } else if (output.startsWith("^")) {
            this.title = output;
            applyPrefixes();
            this.linked = true;
            this.hasTitle = true;
        } else {
            this.title = output;
            applyPrefixes();
            this.hasTitle = true;
            // Markers are checked before the / is removed, so in "/%x" the % stays until
            // applyPrefixes runs in loadFromData.
            if (output.startsWith("/")) {
                this.title = output.substring(1);
                this.highlighted = true;
                this.linked = true;
            }
        }
    }

    DayInfo(Calendar today, AbstractMonths item, String[] labels, String[] weekdayNames, String[] extraNames, char separator) {
        this.labels = labels;
        this.weekdayNames = weekdayNames;
        this.extraNames = extraNames;
        this.separator = separator;

        loadFromData(today, item);
    }

    /**
     * Removes one leading marker. & gives priority 2 and % gives 1, but only when no priority is
     * set yet; ^ forces 0 and locks it. Null or empty strings pass through, and only the first
     * character is checked, so "&%x" becomes "%x".
     */
    private String stripPrefixes(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("&")) {
                str = str.substring(1);
                if (priority < 0) {
                    priority = 2;
                }
            } else if (str.startsWith("%")) {
                str = str.substring(1);
                if (priority < 0) {
                    priority = 1;
                }
            } else if (str.startsWith("^")) {
                str = str.substring(1);
                priority = 0;
                priorityLocked = true;
            }
        }
        return str;
    }

    private void applyPrefixes() {
        title = stripPrefixes(title);
        subtitle = stripPrefixes(subtitle);
    }

    /**
     * Example with weekday name "Wednesday", extra name E, note N and label L: "Wed., E. N. L.". A
     * note starting with { replaces the weekday name.
     */
    public final String describe(Calendar day) {
        String header;
        if (note != null && note.startsWith("{")) {
            header = note.substring(1);
            if (extraNames[theme.extraIndex] != null) {
                header += ", " + extraNames[theme.extraIndex];
            }
        } else {
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so weekdayNames is indexed from Sunday.
            header = weekdayNames[day.get(Calendar.DAY_OF_WEEK) - 1];
            if (extraNames[theme.extraIndex] != null && note != null) {
                header = header.substring(0, 3) + ".";
            }
            if (extraNames[theme.extraIndex] != null) {
                header += ", " + extraNames[theme.extraIndex];
            }
            if (note != null) {
                header += ". ";
                header += note;
            }

        }
        // Needs priority to be set by this point, since -1 is not a valid index.
        header += ". " + labels[priority];
        header += ".";
        return header;
    }

    /**
     * Cuts the subtitle at the first separator found after position 0, then shortens a few fixed
     * words to abbreviated forms.
     */
    final void normalizeText() {
        if (subtitle != null) {
            if (subtitle.indexOf(separator) > 0) {
                subtitle = subtitle.substring(0, subtitle.indexOf(separator));
            }
            // Removes hyphens only between two non-digits: "a-b 1-2" becomes "ab 1-2".
            subtitle = subtitle.replaceAll("(\\D)-(\\D)", "$1$2");
            subtitle = subtitle.replaceAll("архиепископа", "архиеп.");
            subtitle = subtitle.replaceAll("архиепископов", "архиеп.");
            subtitle = subtitle.replaceAll("пресвитера", "пресв.");
            subtitle = subtitle.replaceAll("диакона", "диак.");
        }
    }

    /**
     * Sets an unset priority to any value; otherwise it only raises it, and never above a ^ lock.
     */
    final void raisePriority(int val) {
        if (priority < 0 || (priority < val && !priorityLocked)) {
            priority = val;
        }
    }

    /**
     * Fills fields from getDay, merging them with what the constructor set. Prefixes are
     * stripped afterwards, so markers in the data also count.
     */
    final void loadFromData(Calendar today, AbstractMonths item) {
        // The month is zero-based, as Calendar gives it.
        Object[] d = item.getDay(today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        // A row with one entry holds only a subtitle. Longer rows give d[0] as a title candidate
        // and d[1] as the subtitle.
        if (d.length > 1) {
            if (linked) {
                // Example: title "A" and row {"&B", "C"} give the subtitle "A" + separator + "C"
                // and the title "&B", which applyPrefixes turns into "B" with priority 2 if none
                // was set.
                if (d[0] != null && ((String) d[0]).startsWith("&")) {
                    subtitle = title == null ? (String) d[1] : title + separator + d[1];
                    title = (String) d[0];
                    hasTitle = true;
                } else if ((title == null || !hasTitle) && d[0] != null) {
                    title = (String) d[0];
                    subtitle = (String) d[1];
                } else {
                    subtitle = (String) d[1];
                }
            } else if (highlighted) {
                if (d[0] == null) {
                    subtitle = (String) d[1];
                } else {
                    subtitle = (String) d[0];
                }
            } else {
                if (d[0] != null) {
                    title = (String) d[0];
                }
                subtitle = (String) d[1];
            }
        } else {
            subtitle = (String) d[0];
        }
        applyPrefixes();
        if (highlighted) {
            normalizeText();
        }
        // The data icon in d[2] replaces the constructor's icon only for linked days, or when no
        // icon was set.
        if (d.length < 3 || (iconRes != 0 && !linked)) {
            //do nothing
        } else {
            iconRes = (Integer) d[2];
        }

        // A fourth entry is a note, appended after ". " to any note from the constructor.
        if (d.length == 4 && d[3] != null) {
            if (note == null) {
                note = (String) d[3];
            } else {
                note += ". " + d[3];
            }
        }
    }
}
