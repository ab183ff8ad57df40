package org.rentatra.framework.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Implemented by a host activity to receive events from its fragments.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Fragment fragment, Bundle args);
}
