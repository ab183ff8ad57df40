// Stand-in for MPAndroidChart's highlight (the app does not read it).
package com.github.mikephil.charting.highlight;

public class Highlight {
    public Highlight(int xIndex, int dataSetIndex) {
    }
}
