package com.braterel.iwo.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;

import java.util.List;

/**
 * Line chart that paints five translucent horizontal bands behind the chart line.
 */
public class SafeZoneChartView extends LineChart {

	protected Paint safeZonePaint;
    Paint paint = new Paint();
    
	public SafeZoneChartView(Context context) {
		super(context);
	}
	
	@Override
	protected void init() {
		super.init();
		
		safeZonePaint = new Paint();
		safeZonePaint.setStyle(Paint.Style.FILL);
		// Sets the color of the inherited grid background paint to a light gray.
		mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		List<LimitLine> entries = mAxisLeft.getLimitLines();
		// The bands need exactly five entries, ordered none, extreme, high, moderate, low; with any
		// other count only the chart line is drawn.
		if(entries != null && entries.size() == 5) {
			
			// Even indices stay 0 and odd ones hold entry values, so pointValuesToPixel transforms
			// them as (x, y) pairs in place, turning values into pixel positions.
			final float xAxis[] = new float[12];
			
			LimitLine entryNone = entries.get(0);
			LimitLine entryExtreme = entries.get(1);
			LimitLine entryHigh = entries.get(2);
			LimitLine entryModerate = entries.get(3);
			LimitLine entryLow = entries.get(4);
			
			xAxis[1] = entryNone.getLimit();
			xAxis[3] = entryExtreme.getLimit();
			xAxis[5] = entryHigh.getLimit();
			xAxis[7] = entryModerate.getLimit();
			xAxis[9] = entryLow.getLimit();
			// The top of the last band comes from the axis maximum rather than from an entry.
			xAxis[11] = mAxisLeft.getAxisMaxValue();
			
			mLeftAxisTransformer.pointValuesToPixel(xAxis);
	    	
			float leftX = mViewPortHandler.contentLeft();
			float rightX = mViewPortHandler.contentRight();
			
			float topY, bottomY;
			
	    	// for each safe zone fill provide a different Paint color 
			for(int i = 0; i < entries.size(); i++) {
				// Each band spans from its own entry's level to the next one's; the last band ends
				// at xAxis[11].
				switch(i) {
				case 0:
					safeZonePaint.setColor(Color.GRAY);
					bottomY = xAxis[1];
					topY = xAxis[3];
					break;
				case 1:
					safeZonePaint.setColor(Color.BLUE);
					bottomY = xAxis[3];
					topY = xAxis[5];
					break;
				case 2:
					safeZonePaint.setColor(Color.GREEN);
					bottomY = xAxis[5];
					topY = xAxis[7];
					break;
				case 3:
					safeZonePaint.setColor(Color.YELLOW);
					bottomY = xAxis[7];
					topY = xAxis[9];
					break;
				case 4:
					safeZonePaint.setColor(Color.RED);
					bottomY = xAxis[9];
					topY = xAxis[11];
					break;
				default:
					safeZonePaint.setColor(Color.TRANSPARENT);
					bottomY = 0.0f;
					topY = 0.0f;
					break;
				}

				// Set after each color change, because setColor also replaces the alpha.
				safeZonePaint.setAlpha(40);

				canvas.drawRect(leftX, topY, rightX, bottomY, safeZonePaint);
			}
		}

		// draw chart line on top of the safe zones
		super.onDraw(canvas);
	}
	
	/**
	 * Callable only after init() has created the paint; onDraw also overwrites this color on every
	 * draw.
	 */
	public void setSafeZoneColor(int color) {
		safeZonePaint.setColor(color);
	}
	
}
