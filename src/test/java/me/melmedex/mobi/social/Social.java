package me.melmedex.mobi.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import me.melmedex.mobi.AppRun;

/** Test support of the social jobs: rows of lists as their adapters make them, views by type. */
final class Social {
    private Social() {
    }

    /** The position of the list's row that shows the text, or -1. */
    static int pos(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppRun.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the list that shows the text, as its adapter makes it (its buttons work), or null. */
    static View row(AdapterView<?> list, String text) {
        int i = pos(list, text);
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** Taps the row of the list that shows the text. */
    static boolean tapRow(AdapterView<?> list, String text) {
        int i = pos(list, text);
        if (i < 0) {
            return false;
        }
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        AppRun.after(0);
        return true;
    }

    /** The first view of the type in the view's tree, or null. */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
