// Stand-in for Fresco's drawee hierarchy: holds the rounding settings of its view.
package com.facebook.drawee.generic;

import android.view.View;

public class GenericDraweeHierarchy {
    private final View view;
    private RoundingParams roundingParams = new RoundingParams();

    public GenericDraweeHierarchy(View view) {
        this.view = view;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams params) {
        roundingParams = params;
        view.invalidate();
    }
}
