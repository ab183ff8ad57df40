// Stand-in for MPAndroidChart's y axis: its range (fixed or from the data), label count and label text.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private Float min, max;
    private boolean startAtZero = true;
    private int labelCount = 6;
    private YAxisValueFormatter formatter;

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this)
                : value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** The range shown: the fixed ends where set, else the data's, from 0 when it starts at zero. */
    public float[] range(float dataMin, float dataMax) {
        float lo = min != null ? min : startAtZero ? Math.min(0, dataMin) : dataMin;
        float hi = max != null ? max : dataMax;
        return hi > lo ? new float[]{lo, hi} : new float[]{lo - 1, lo + 1};
    }
}
