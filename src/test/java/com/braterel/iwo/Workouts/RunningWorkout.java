package com.braterel.iwo.Workouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Test fixture: a workout screen in a window the user sees, so its chronometer ticks as the clock
 * moves; every screen started is destroyed after the test.
 */
abstract class RunningWorkout {

    /** Long enough for a frame, which lets the messages held back for it run. */
    static final Duration FRAME = Duration.ofMillis(50);

    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<WorkoutActivity>> started = new ArrayList<>();

    @Before
    public void showWindows() {
        // The chronometer only ticks in a window the user sees; frames then come only as the clock moves
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ShadowChoreographer.setPaused(true);
        // Robolectric empties the main looper after each test; a bus delivery dropped there leaves
        // the bus waiting for it, and no later event would reach the main thread
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"),
                "handlerActive", false);
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<WorkoutActivity> controller : started) {
            controller.destroy();
        }
        // Metrics still on their way to the main thread are delivered before the looper is emptied
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Starts the workout as the start panel does, with a program and an exercise. */
    WorkoutActivity start() {
        Intent intent = new Intent(app, WorkoutActivity.class)
                .putExtra("PROGRAM", "Tabata").putExtra("EXERCISE", "Rowing");
        started.add(Robolectric.buildActivity(WorkoutActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        return started.get(started.size() - 1).get();
    }
}
