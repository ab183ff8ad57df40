/*
 * Once inflation ends, finds every radio button nested anywhere under the table and becomes each
 * one's check listener. It remembers a single checked id, unchecks the previous button when
 * another is checked, then tells its own listener.
 */
package org.rentatra.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;

/**
 * A table whose rows hold radio buttons that act as one group: checking one unchecks the others.
 */
public class RadioTableGroup extends TableLayout implements CompoundButton.OnCheckedChangeListener {
    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioTableGroup group, int checkedId);
    }

    public RadioTableGroup(Context context) {
        super(context);
    }

    public RadioTableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void check(int id) {
        View view = findViewById(id);
        // The checked state then flows through onCheckedChanged just like a tap.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present after inflation are wired, and any check listener already set on
        // them is replaced.
        watch(this);
    }

    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this);
                if (((RadioButton) child).isChecked()) {
                    // If several buttons start checked, the last one in tree order is remembered.
                    checkedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecks, including the one made below, and repeats of the current id are ignored.
        if (!isChecked || button.getId() == checkedId) {
            return;
        }
        // The old button is found before checkedId changes; unchecking it then calls back here
        // with false and returns at once.
        View old = findViewById(checkedId);
        checkedId = button.getId();
        if (old instanceof RadioButton) {
            ((RadioButton) old).setChecked(false);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }
}
