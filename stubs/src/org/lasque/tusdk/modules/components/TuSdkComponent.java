// Stand-in for TuSDK's component (album, camera, editors): there is no engine, so showing one does
// nothing and it never finishes.
package org.lasque.tusdk.modules.components;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

import java.util.List;

public class TuSdkComponent {
    private final Option option = new Option();

    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    public Option componentOption() {
        return option;
    }

    public TuSdkComponent setAutoDismissWhenCompleted(boolean dismiss) {
        return this;
    }

    public void showComponent() {
    }

    /** The component's options and those of its camera and editor steps, all taken and unused. */
    public static class Option {
        private final TuEditTurnAndCutOption turnAndCut = new TuEditTurnAndCutOption();

        public Option cameraOption() {
            return this;
        }

        public Option editSkinOption() {
            return this;
        }

        public Option editMultipleOption() {
            return this;
        }

        public TuEditTurnAndCutOption editTurnAndCutOption() {
            return turnAndCut;
        }

        public void setSaveToAlbum(boolean save) {
        }

        public void setSaveToTemp(boolean save) {
        }

        public void setFilterGroup(List<String> filters) {
        }

        public void disableModule(TuEditActionType type) {
        }
    }
}
