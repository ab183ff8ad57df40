// Stand-in for TuSDK's album component.
package org.lasque.tusdk.impl.components;

import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuAlbumMultipleComponent extends TuSdkComponent {
}
