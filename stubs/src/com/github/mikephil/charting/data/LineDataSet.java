// Stand-in for MPAndroidChart's line data set: its points and how its line is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    int color = Color.rgb(140, 234, 255), circleColor = color, fillColor = color, highLightColor = Color.rgb(255, 187, 115), fillAlpha = 85;
    float lineWidth = 1, circleSize = 4, cubicIntensity = 0.2f;
    boolean drawCircles = true, drawCubic, drawFilled;

    /**
     * The label is dropped in this stub, while the library keeps it for the legend.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getYVals() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setDrawCubic(boolean draw) {
        drawCubic = draw;
    }

    public void setDrawFilled(boolean draw) {
        drawFilled = draw;
    }

    public int getColor() { return color; }

    public int getCircleColor() { return circleColor; }

    public int getFillColor() { return fillColor; }

    public int getFillAlpha() { return fillAlpha; }

    public int getHighLightColor() { return highLightColor; }

    public float getLineWidth() { return lineWidth; }

    public float getCircleSize() { return circleSize; }

    public float getCubicIntensity() { return cubicIntensity; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public boolean isDrawCubicEnabled() { return drawCubic; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawValues(boolean draw) {
    }

    /**
     * Ignored, because this stub draws only a vertical highlight line; the library also draws a
     * horizontal one unless it is turned off here.
     */
    public void setDrawHorizontalHighlightIndicator(boolean draw) {
    }
}
