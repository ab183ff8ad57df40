// Stand-in for TuSDK's filter manager.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {
    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
