/*
 * Opens the workout history list from the navigation drawer and checks its rows, gestures, row
 * removal and Back, with every step on Robolectric's main looper running only when the test idles
 * it. The list is kept in a field so the rowText and touch helpers can find rows by adapter
 * position once it is shown. touch builds raw MotionEvent sequences aimed at a row's start date,
 * so taps, long presses and flings reach the list's gesture handling as real input would.
 */
package com.braterel.iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braterel.iwo.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The history list opened from the start drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Set once the list is on screen; the helpers dereference it and fail if it is not set.
     */
    private RecyclerView list;

    // Sample rows; tap, long press and fling messages; tapping a distance removes its row;
    // Back closes the list.
    @Test
    public void historyListShowsRowsAndReactsToTouches() {
        // Accepted terms keep MainActivity from handing off to the intro.
        RuntimeEnvironment.getApplication().getSharedPreferences("TOU_Data", Context.MODE_PRIVATE)
                .edit().putBoolean("tou_accepted", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // Runs the drawer item's selection handler as a tap on History would, then idles so the
        // list is shown.
        nav.getMenu().performIdentifierAction(R.id.nav_history, 0);
        shadowOf(Looper.getMainLooper()).idle();

        list = (RecyclerView) activity.findViewById(R.id.workoutList);
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals("22", rowText(1, R.id.wo_distance));
        assertEquals("11.08.2015", rowText(1, R.id.wo_date_start));
        assertEquals("11.08.2015", rowText(1, R.id.wo_date_end));

        // No move and no hold makes a tap. A 1000 ms hold is past the platform long-press timeout.
        // A 150 px move in 10 ms is a fling, and its sign picks right or left.
        touch(1, 0, 0);
        assertEquals("onClick 1", ShadowToast.getTextOfLatestToast());
        touch(2, 0, 1000);
        assertEquals("onLongClick 2", ShadowToast.getTextOfLatestToast());
        touch(0, 150, 0);
        assertEquals("onFling right 0", ShadowToast.getTextOfLatestToast());
        touch(2, -150, 0);
        assertEquals("onFling left 2", ShadowToast.getTextOfLatestToast());

        // A click on the distance field removes that row. The one-second idle lets the removal run
        // before the count drops from 100 to 99.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wo_distance).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(99, list.getAdapter().getItemCount());
        assertEquals("22", rowText(0, R.id.wo_distance));

        // Back removes the history list, so its view id no longer resolves.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.workoutList));
        controller.pause().stop().destroy();
    }

    private String rowText(int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Touches a row on its start date: down, an optional sideways move, and up after holdMillis.
    private void touch(int position, int moveX, long holdMillis) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View date = row.findViewById(R.id.wo_date_start);
        // x is the middle of the list. y adds the row's top in the list, the date's top in its
        // parent and half the date's height, which gives the date's centre line.
        float x = list.getWidth() / 2f;
        float y = row.getTop() + date.getTop() + date.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The extra 10 ms makes the hold last longer than holdMillis; with a hold of 0, down and
        // up are 10 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis + 10));
        long now = SystemClock.uptimeMillis();
        if (moveX != 0) {
            // Two moves 10 ms apart, at half and then full distance, give the velocity tracker a
            // speed: 150 px over 10 ms for the flings above.
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x + moveX / 2f, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, now + 10, MotionEvent.ACTION_MOVE, x + moveX, y, 0));
            now += 10;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + moveX, y, 0));
        // The idle lets click, long-click and fling handlers post their toasts before the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
