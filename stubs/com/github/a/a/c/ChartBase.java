/* Stand-in for the chart library's chart base: a plain view that keeps its data, axes and settings. */
package com.github.a.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.a.a.l.Transformer;

public abstract class ChartBase<D extends com.github.a.a.e.ChartData<?>> extends View {

    // left axis
    protected com.github.a.a.d.l l;
    // maps values to pixels
    protected Transformer q;
    // the view port (content area)
    protected com.github.a.a.l.h L;
    // grid background paint
    protected Paint f_3;

    private com.github.a.a.d.l rightAxis;
    private com.github.a.a.d.j xAxis;
    private com.github.a.a.d.c_2 legend;
    private Paint linePaint;
    private D data;
    private String description;
    private int descriptionColor;
    private String noDataText;
    private boolean highlightEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMaximum;
    private float viewX;

    public ChartBase(Context context) {
        super(context);
        a();
    }

    public ChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    // init: creates the axes, legend, view port, transformer and paints
    protected void a() {
        l = new com.github.a.a.d.l();
        rightAxis = new com.github.a.a.d.l();
        xAxis = new com.github.a.a.d.j();
        legend = new com.github.a.a.d.c_2();
        L = new com.github.a.a.l.h();
        q = new Transformer(L, l);
        f_3 = new Paint();
        f_3.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int color) {
        this.descriptionColor = color;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
    }

    public void setData(D data) {
        this.data = data;
        h();
    }

    public D getData() {
        return data;
    }

    public com.github.a.a.d.c_2 getLegend() {
        return legend;
    }

    public com.github.a.a.d.j getXAxis() {
        return xAxis;
    }

    public com.github.a.a.d.l getAxisLeft() {
        return l;
    }

    public com.github.a.a.d.l getAxisRight() {
        return rightAxis;
    }

    // refresh: takes the x range from the data and redraws
    public void h() {
        int count = data == null ? 0 : data.m();
        q.setXRange(0f, Math.max(1, count - 1));
        invalidate();
    }

    // moves the view so that it starts at the given x value
    public void a(float xValue) {
        this.viewX = xValue;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        L.setChartDimens(w, h);
    }

    // draws the grid background and the left axis limit lines as plain lines
    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground) {
            canvas.drawRect(L.g(), L.contentTop(), L.h(), L.contentBottom(), f_3);
        }
        for (com.github.a.a.d.g line : l.getLimitLines()) {
            float[] pts = {0f, line.getValue()};
            q.a(pts);
            linePaint.setColor(line.getLineColor());
            linePaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(L.g(), pts[1], L.h(), pts[1], linePaint);
        }
    }

    protected Paint getLinePaint() {
        return linePaint;
    }
}
