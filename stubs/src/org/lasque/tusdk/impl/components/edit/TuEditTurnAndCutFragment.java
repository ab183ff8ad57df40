// Stand-in for TuSDK's turn-and-cut editor screen.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuEditTurnAndCutFragment extends TuFragment {
    public interface TuEditTurnAndCutFragmentDelegate {
        void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    public void setImageSqlInfo(TuSdkResult.ImageSqlInfo info) {
    }

    /**
     * The delegate is dropped, so none of its callbacks is ever made; TuSDK's fragment reports the
     * edit through it.
     */
    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
    }
}
