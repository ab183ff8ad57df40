package me.melmedex.mobi.mind;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;

/** Test support of the mind jobs: taps on list rows, texts sent, rows of the server's answers. */
final class Mind {
    private Mind() {
    }

    /** Taps the row at the position (headers counted) of the list with the given id. */
    static void item(Activity a, int listId, int pos) {
        AdapterView<?> l = a.findViewById(listId);
        AppRun.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > pos && l.getAdapter().getItem(pos) != null);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        AppRun.after(0);
    }

    /** Taps the view with the given id inside the list row at the position (headers counted). */
    static void tap(Activity a, int listId, int pos, int viewId) {
        AdapterView<?> l = a.findViewById(listId);
        AppRun.waitFor(() -> l.getChildCount() > pos);
        l.getChildAt(pos).findViewById(viewId).performClick();
        AppRun.after(0);
    }

    /** Types the text into the field and taps the send view, then lets the server answer. */
    static void send(Activity a, int field, int send, String text) {
        AppRun.type(a, field, text);
        AppRun.click(a, send);
        AppRun.settle();
    }

    /** The row of an answer's result list whose key holds the value, its values as text. */
    static Map<String, String> find(String answer, String key, String value) {
        for (Map<String, Object> row : AppRun.<List<Map<String, Object>>>results(answer)) {
            if (value.equals(row.get(key))) {
                Map<String, String> r = new HashMap<>();
                row.forEach((k, v) -> r.put(k, String.valueOf(v)));
                return r;
            }
        }
        throw new AssertionError(value + " not in " + answer);
    }
}
