/*
 * Abstract Fragment whose subclasses must implement the no-argument onLoadData method.
 */
package me.melmedex.mobi.widget;

import android.support.v4.app.Fragment;

public abstract class SmartTabFragment extends Fragment {

    public abstract void onLoadData();
}
