// Stand-in for MPAndroidChart's LineChart: draws its data sets as lines (straight or cubic, filled,
// with circles) inside the view port offsets, the enabled axes with their grid and labels, and on a
// tap selects the nearest point and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis left = new YAxis(), right = new YAxis();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private String noDataText = "No chart data available.";
    private float offLeft = 40, offTop = 20, offRight = 40, offBottom = 40;
    private int highlighted = -1;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return left;
    }

    public YAxis getAxisRight() {
        return right;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
        invalidate();
    }

    /**
     * This setter and the ones after it up to setMaxVisibleValueCount do nothing in this stub,
     * while the library draws a description, grid background and borders, and supports dragging,
     * scaling, pinch zoom and a visible-value limit.
     */
    public void setDescription(String text) {
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setDrawBorders(boolean draw) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * Redraws at once with no animation, unlike the library, which animates the drawing over the
     * given milliseconds.
     */
    public void animateX(int millis) {
        invalidate();
    }

    public void animateXY(int millisX, int millisY) {
        invalidate();
    }

    private int xCount() {
        return Math.max(2, data.getXVals().size());
    }

    private float x(int index) {
        return offLeft + (getWidth() - offLeft - offRight) * index / (xCount() - 1);
    }

    private float y(float value, float[] range) {
        return getHeight() - offBottom - (getHeight() - offTop - offBottom) * (value - range[0]) / (range[1] - range[0]);
    }

    private float[] range(YAxis axis) {
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                lo = Math.min(lo, e.getVal());
                hi = Math.max(hi, e.getVal());
            }
        }
        return lo > hi ? axis.range(0, 0) : axis.range(lo, hi);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            // Only the first data set is searched, and only by horizontal distance, while the
            // library can highlight the nearest value in any data set.
            for (Entry e : data.getDataSets().get(0).getYVals()) {
                if (nearest == null || Math.abs(x(e.getXIndex()) - event.getX()) < Math.abs(x(nearest.getXIndex()) - event.getX())) {
                    nearest = e;
                }
            }
            highlighted = nearest == null ? -1 : nearest.getXIndex();
            invalidate();
            if (listener != null && nearest != null) {
                listener.onValueSelected(nearest, 0, new Highlight(highlighted, 0));
            } else if (listener != null) {
                listener.onNothingSelected();
            }
        }
        return true;
    }

    /**
     * The legend is never drawn here, even when enabled, unlike the library, which draws it below
     * the chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Every data set is scaled against the left axis range in this stub, while the library
        // scales each set against the axis it depends on.
        float[] range = range(left);
        drawAxis(canvas, left, range(left), offLeft, Paint.Align.RIGHT);
        drawAxis(canvas, right, range(right), getWidth() - offRight, Paint.Align.LEFT);
        if (xAxis.isEnabled()) {
            paint.setPathEffect(null);
            paint.setTextAlign(Paint.Align.CENTER);
            float base = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - offBottom : offTop;
            for (int i = 0; i < data.getXVals().size(); i += xAxis.getLabelsToSkip() + 1) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(data.getXVals().get(i), x(i), base + (base == offTop ? -4 : paint.getTextSize() + 4), paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(offLeft, base, getWidth() - offRight, base, paint);
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getYVals();
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float px = x(entries.get(i).getXIndex()), py = y(entries.get(i).getVal(), range);
                if (i == 0) {
                    line.moveTo(px, py);
                } else if (set.isDrawCubicEnabled()) {
                    Entry prev = entries.get(i - 1);
                    float dx = (px - x(prev.getXIndex())) * set.getCubicIntensity();
                    line.cubicTo(x(prev.getXIndex()) + dx, y(prev.getVal(), range), px - dx, py, px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled() && !entries.isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(x(entries.get(entries.size() - 1).getXIndex()), getHeight() - offBottom);
                fill.lineTo(x(entries.get(0).getXIndex()), getHeight() - offBottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x(e.getXIndex()), y(e.getVal(), range), set.getCircleSize(), paint);
                }
                if (e.getXIndex() == highlighted) {
                    paint.setColor(set.getHighLightColor());
                    canvas.drawLine(x(highlighted), offTop, x(highlighted), getHeight() - offBottom, paint);
                }
            }
            paint.setStrokeWidth(0);
        }
    }

    private void drawAxis(Canvas canvas, YAxis axis, float[] range, float at, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextAlign(align);
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (n - 1), py = y(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(offLeft, py, getWidth() - offRight, py, paint);
                paint.setPathEffect(null);
            }
            paint.setColor(axis.getTextColor());
            paint.setTypeface(axis.getTypeface());
            canvas.drawText(axis.getFormattedLabel(value), at + (align == Paint.Align.RIGHT ? -4 : 4), py, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(at, offTop, at, getHeight() - offBottom, paint);
            paint.setStrokeWidth(0);
        }
    }
}
