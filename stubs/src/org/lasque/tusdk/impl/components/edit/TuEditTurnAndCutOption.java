// Stand-in for TuSDK's turn-and-cut editor options (taken and unused).
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuEditTurnAndCutOption {
    public void setEnableFilters(boolean enable) {
    }

    public void setEnableFiltersHistory(boolean enable) {
    }

    public void setEnableOnlineFilter(boolean enable) {
    }

    public void setDisplayFiltersSubtitles(boolean display) {
    }

    public void setCutSize(TuSdkSize size) {
    }

    public void setAutoRemoveTemp(boolean remove) {
    }

    public void setSaveToAlbum(boolean save) {
    }

    public void setSaveToTemp(boolean save) {
    }

    public TuEditTurnAndCutFragment fragment() {
        return new TuEditTurnAndCutFragment();
    }
}
