// Stand-in for TuSDK's editor modules.
package org.lasque.tusdk.modules.components.edit;

public enum TuEditActionType {
    TypeVignette, TypeAperture, TypeSharpness, TypeAdjust, TypeCuter
}
