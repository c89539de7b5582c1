/*
 * Checks the static heart-rate helpers on sample lists: the average, zone counts for a given age,
 * calories from the sex-specific formulas, and the zero result for missing or too-low inputs.
 */
package com.braterel.iwo.Utils;

import static org.junit.Assert.assertEquals;

import com.braterel.iwo.Workouts.StatusValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WorkoutCalculatorTest {

    /**
     * Only value is set on each sample; every helper under test reads the samples through that
     * field.
     */
    private static ArrayList<StatusValue> samples(int... bpm) {
        ArrayList<StatusValue> samples = new ArrayList<>();
        for (int value : bpm) {
            StatusValue sample = new StatusValue();
            sample.value = value;
            samples.add(sample);
        }
        return samples;
    }

    @Test
    public void averageIsTheMeanOfAllSamplesCutToWholeBeats() {
        // (120 + 131 + 140) / 3 = 130.33, which is cut to 130.
        assertEquals(130, WorkoutCalculator.averageHeartRate(samples(120, 131, 140)));
    }

    @Test
    public void zonesCountSamplesUpToTheirPercentLimits() {
        // Age 40: 180 at most, limits at 90, 108, 126, 144 and 162; a reading on a limit counts in the zone below
        HeartRateZones zones = WorkoutCalculator.computeHeartRateZones(40,
                samples(170, 163, 150, 130, 110, 100, 80, 89, 162, 144, 126, 108, 90));
        // Per zone: above 162 are 170 and 163; up to 162 are 150 and 162; up to 144 are 130 and
        // 144; up to 126 are 110 and 126; up to 108 are 100 and 108; up to 90 are 80, 89 and 90.
        assertEquals("2 2 2 2 2 3", zones.zone6Count + " " + zones.zone5Count + " " + zones.zone4Count + " "
                + zones.zone3Count + " " + zones.zone2Count + " " + zones.zone1Count);
    }

    @Test
    public void caloriesFollowTheMaleAndFemaleHeartRateFormulasPerMinute() {
        // ((0.2017 * 40 + 0.1988 * 80 + 0.6309 * 150 - 55.0969) / 4.184) kcal a minute, for 2 minutes
        assertEquals(30.36f, WorkoutCalculator.calculateCaloriesBurned(40, 80, 150, true, false, 120), 0.01f);
        // 90 seconds count as a minute and a half
        assertEquals(22.77f, WorkoutCalculator.calculateCaloriesBurned(40, 80, 150, true, false, 90), 0.01f);
        // ((0.074 * 30 - 0.1263 * 60 + 0.4472 * 150 - 20.4022) / 4.184) kcal a minute, for 2 minutes
        assertEquals(19.75f, WorkoutCalculator.calculateCaloriesBurned(30, 60, 150, false, true, 120), 0.01f);
        // 450 g of fat for each 3500 kcal
        assertEquals(3.9f, WorkoutCalculator.caloriesToFatGrams(30.36f), 0.01f);
    }

    @Test
    public void missingInputsOrTooLowARateGiveNoCalories() {
        assertEquals(0f, WorkoutCalculator.calculateCaloriesBurned(0, 80, 150, true, false, 600), 0f);
        assertEquals(0f, WorkoutCalculator.calculateCaloriesBurned(40, 0, 150, true, false, 600), 0f);
        assertEquals(0f, WorkoutCalculator.calculateCaloriesBurned(40, 80, 0, true, false, 600), 0f);
        // With neither sex flag set, no formula applies, so the result is zero.
        assertEquals(0f, WorkoutCalculator.calculateCaloriesBurned(40, 80, 150, false, false, 600), 0f);
        // 0.2017 * 20 + 0.1988 * 50 + 0.6309 * 40 - 55.0969 is about -15.9, so a negative rate
        // gives zero rather than a negative count.
        assertEquals(0f, WorkoutCalculator.calculateCaloriesBurned(20, 50, 40, true, false, 600), 0f);
    }
}
