/* Stand-in for the chart library's chart base: a plain view that keeps its data, axes and settings. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ChartBase<D extends ChartData<?>> extends View {

    protected YAxis mAxisLeft;
    // maps values to pixels
    protected Transformer mLeftAxisTransformer;
    // the content area
    protected ViewPortHandler mViewPortHandler;
    protected Paint mGridBackgroundPaint;

    private YAxis rightAxis;
    private XAxis xAxis;
    private Legend legend;
    private Paint linePaint;
    private D data;
    private String description;
    private int descriptionColor;
    private String noDataText;
    /**
     * These flags are only stored: the stub handles no touch, so it never drags, scales or
     * highlights as the library does.
     */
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
        init();
    }

    public ChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // creates the axes, legend, view port, transformer and paints
    protected void init() {
        mAxisLeft = new YAxis();
        rightAxis = new YAxis();
        xAxis = new XAxis();
        legend = new Legend();
        mViewPortHandler = new ViewPortHandler();
        mLeftAxisTransformer = new Transformer(mViewPortHandler, mAxisLeft);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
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
        notifyDataSetChanged();
    }

    public D getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return rightAxis;
    }

    // takes the x range from the data and redraws
    public void notifyDataSetChanged() {
        // The library refits the axis ranges to the data here; this only spans x, leaving the left
        // axis range as it was set.
        int count = data == null ? 0 : data.getXValCount();
        mLeftAxisTransformer.setXRange(0f, Math.max(1, count - 1));
        invalidate();
    }

    // moves the view so that it starts at the given x value
    public void moveViewToX(float xValue) {
        // Stored but never read when drawing, so the view does not scroll as in the library.
        this.viewX = xValue;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    // draws the grid background and the left axis limit lines as plain lines
    @Override
    protected void onDraw(Canvas canvas) {
        // Description, no-data text, axes, labels and legend are never drawn here, unlike in the
        // library, and limit lines carry no label.
        if (drawGridBackground) {
            canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mGridBackgroundPaint);
        }
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float[] pts = {0f, line.getLimit()};
            mLeftAxisTransformer.pointValuesToPixel(pts);
            linePaint.setColor(line.getLineColor());
            linePaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], linePaint);
        }
    }

    protected Paint getLinePaint() {
        return linePaint;
    }
}
