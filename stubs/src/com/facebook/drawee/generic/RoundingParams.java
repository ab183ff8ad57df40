// Stand-in for Fresco's rounding settings: the border that the drawee stand-in draws.
package com.facebook.drawee.generic;

public class RoundingParams {
    int borderColor;
    float borderWidth;

    public RoundingParams setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }
}
