package com.braterel.iwo.Workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.Readings;
import com.braterel.iwo.Utils.SafeZoneChartView;
import com.braterel.iwo.lite.R;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HrLogGraphTest extends RunningWorkout {

    /** Keeps what the chart paints: each filled band's colour and its bottom and top, and the lines. */
    static class PaintedCanvas extends Canvas {
        final List<String> bands = new ArrayList<>();
        int lines;

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            bands.add(paint.getAlpha() + " " + Integer.toHexString(paint.getColor() & 0xffffff)
                    + " " + Math.round(bottom) + "-" + Math.round(top));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }
    }

    private void manualZones(int hard) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("perf_key_hr_zone_calc_age", false).putBoolean("perf_key_hr_zone_calc_manual", true)
                .putString("perf_key_hr_zone_calc_max_hr", "180").putString("perf_key_hr_zone_calc_very_light_zone", "100")
                .putString("perf_key_hr_zone_calc_light_zone", "120").putString("perf_key_hr_zone_calc_moderate_zone", "140")
                .putString("perf_key_hr_zone_calc_hard_zone", String.valueOf(hard))
                .putString("perf_key_hr_zone_calc_max_zone", "170").commit();
    }

    private WorkoutActivity start(int age) {
        app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).edit().putString("Age", String.valueOf(age)).commit();
        return start();
    }

    /** Lets the chronometer tick once a second; a frame follows each tick. */
    private static void seconds(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }

    private static SafeZoneChartView chart(WorkoutActivity activity) {
        return (SafeZoneChartView) ((ViewGroup) activity.findViewById(R.id.HRgraphChartLayout)).getChildAt(0);
    }

    private static List<String> points(WorkoutActivity activity) {
        List<String> points = new ArrayList<>();
        for (Entry entry : chart(activity).getData().getDataSets().get(0).getEntries()) {
            points.add(String.valueOf((int) entry.getVal()));
        }
        return points;
    }

    private static List<String> zoneLines(WorkoutActivity activity) {
        List<String> lines = new ArrayList<>();
        for (LimitLine line : chart(activity).getAxisLeft().getLimitLines()) {
            lines.add(line.getLabel() + " " + (int) line.getLimit());
        }
        lines.add("top " + (int) chart(activity).getAxisLeft().getAxisMaxValue());
        return lines;
    }

    @Test
    public void readingsBecomeLogRowsAndGraphPointsOverAgeZones() {
        WorkoutActivity activity = start(30);
        // A sample on every tick
        Readings.deliver(150);
        seconds(2);
        Readings.deliver(160);
        seconds(1);

        // The graph plots the current reading at each sample; the log adds a row per new reading,
        // and one for each of the two ticks at the start, before any reading
        assertEquals(Arrays.asList("150", "150", "160"), points(activity));
        RecyclerView log = (RecyclerView) activity.findViewById(R.id.hr_recyler_view_list);
        assertEquals(4, log.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String time = ((TextView) log.getChildAt(i).findViewById(R.id.hr_date_time)).getText().toString();
            rows.add(time.replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}", "time") + " "
                    + ((TextView) log.getChildAt(i).findViewById(R.id.hr_value)).getText());
        }
        assertEquals(Arrays.asList("No data available 0", "No data available 0", "time 150", "time 160"), rows);
        // Tapping a row removes it
        log.getChildAt(0).performClick();
        assertEquals(3, log.getAdapter().getItemCount());

        // Age 30: lines at 50 to 90 percent of 190, each band painted behind the line
        assertEquals(Arrays.asList("Very light 95", "Light 114", "Modrate 133", "Hard 152", "Maximum 171", "top 190"),
                zoneLines(activity));
        PaintedCanvas canvas = new PaintedCanvas();
        chart(activity).draw(canvas);
        // Each band runs from its line up to the next, the last up to the axis top; the chart maps
        // 40 to 190 bpm linearly onto its height
        String[] colours = {"888888", "ff", "ff00", "ffff00", "ff0000"};
        int[] edges = {95, 114, 133, 152, 171, 190};
        float height = chart(activity).getHeight();
        List<String> bands = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            bands.add("40 " + colours[i] + " " + Math.round(height - (edges[i] - 40) / 150f * height)
                    + "-" + Math.round(height - (edges[i + 1] - 40) / 150f * height));
        }
        assertEquals(bands, canvas.bands);
        // The five zone lines and the heart-rate line through three points
        assertEquals(7, canvas.lines);
    }

    @Test
    public void manualZonesDrawTheirOwnLinesUnlessTheyDoNotRise() {
        manualZones(160);
        assertEquals(Arrays.asList("Very light 100", "Light 120", "Modrate 140", "Hard 160", "Maximum 170", "top 180"),
                zoneLines(start(30)));
        // A hard zone below the moderate one: the lines follow the age instead
        manualZones(130);
        assertEquals(Arrays.asList("Very light 95", "Light 114", "Modrate 133", "Hard 152", "Maximum 171", "top 190"),
                zoneLines(start(30)));
    }

    @Test
    public void withoutAnAgeTheGraphHasNoZonesButStillItsLineUntilOneIsSaved() {
        WorkoutActivity activity = start(0);
        Readings.deliver(150);
        seconds(2);
        assertEquals(Arrays.asList("top 220"), zoneLines(activity));
        PaintedCanvas canvas = new PaintedCanvas();
        chart(activity).draw(canvas);
        assertTrue(canvas.bands.isEmpty());
        assertEquals(1, canvas.lines);

        // An age saved later brings its zone lines
        app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).edit().putString("Age", "40").commit();
        EventBus.getDefault().post(new BodyDataChangedEvent("BodyData"));
        assertEquals(Arrays.asList("Very light 90", "Light 108", "Modrate 126", "Hard 144", "Maximum 162", "top 180"),
                zoneLines(activity));
    }
}
