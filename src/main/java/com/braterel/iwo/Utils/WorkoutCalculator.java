package com.braterel.iwo.Utils;

import android.util.Log;

import com.braterel.iwo.Workouts.StatusValue;

import java.util.ArrayList;

public class WorkoutCalculator {

    private static final String logTag = WorkoutCalculator.class.getName();

    /**
     * @param calories calories burned
     * @return fat burned in grams
     */
    public static float caloriesToFatGrams(float calories) {
        // Example: 7 kcal gives 450 * 7 / 3500 = 0.9.
        return (((450.0f * calories)) / (3500.0f));
    }

    /**
     * @param age age
     * @param weight kg
     * @param heartRate HR - must pass in average heart rate
     * @param male boolean
     * @param female boolean
     * @param workoutDuration seconds
     * @return calories burned
     */
    public static float calculateCaloriesBurned(int age, int weight, int heartRate, boolean male, boolean female, int workoutDuration) {
        float cals = 0.0f;
        // A zero age, weight or heart rate means the input is missing, so 0 is returned.
        if (age == 0 || weight == 0 || heartRate == 0) {
            Log.d(logTag, "calculateCaloriesBurned: Cannot calculate calories burned - age:" + age + " weight:" + weight + " HRavg:" + heartRate);
            return cals;
        }
        if (!female && !male) {
            Log.d(logTag, "calculateCaloriesBurned: Cannot calculate calories burned - gender not selected");
        } else {
            if (female) {
                // workoutDuration / 60.0f gives the duration in minutes, 90 seconds counting as
                // 1.5. Dividing by 4.184 converts kJ to kcal.
                cals = ((ageTerm(false, age) + weightTerm(false, weight) + (0.4472f * (float)heartRate)) - 20.4022f) * (workoutDuration / 60.0f) / 4.184f;
                if (cals < 0.0f)
                    cals = 0.0f;
            } else {
                cals = ((ageTerm(true, age) + weightTerm(true, weight) + (0.6309f * (float)heartRate)) - 55.0969f) * (workoutDuration / 60.0f) / 4.184f;
                if (cals < 0.0f)
                    cals = 0.0f;
            }
        }
        return cals;
    }

    private static float ageTerm(boolean male, int age) {
        float ageTerm;

        if (male) {
            ageTerm = age * 0.2017f;
        } else {
            ageTerm = age * 0.074f;
        }

        return ageTerm;
    }

    private static float weightTerm(boolean male, int weight) {
        float weightTerm;

        if (male) {
            weightTerm = weight * 0.1988f;
        } else {
            weightTerm = weight * -0.1263f;
        }

        return weightTerm;
    }
    
    
    public static int averageHeartRate(ArrayList<StatusValue> hrArray) {
    	int avg = 0;
    	
    	for(int i = 0; i < hrArray.size(); i++) {
    		avg += hrArray.get(i).value;
    	}

    	// Throws ArithmeticException on an empty list. Integer division truncates the average, for
    	// example 145 / 2 = 72.
    	avg /= hrArray.size();
    	
    	return avg;
    }
    
    
    public static HeartRateZones computeHeartRateZones(int age, ArrayList<StatusValue> hrArray) {
    	HeartRateZones hrZone = new HeartRateZones();
    	// Example: age 40 gives a max of 180, with limits 162, 144, 126, 108 and 90.
    	int maxHR = 220 - age;
	
	    int hrZone6 = (int) (maxHR * 0.9f);
	    int hrZone5 = (int) (maxHR * 0.8f);
	    int hrZone4 = (int) (maxHR * 0.7f);
	    int hrZone3 = (int) (maxHR * 0.6f);
	    int hrZone2 = (int) (maxHR * 0.5f);
	    
	    for(int i = 0; i < hrArray.size(); i++) {
	    	StatusValue status = hrArray.get(i);
	    	
	    	// A reading exactly equal to a limit, such as 144 at age 40, counts in the zone below it.
	    	if(status.value > hrZone6) { 
	    		hrZone.zone6Count++;
	    	}
	    	else if(status.value <= hrZone6 && status.value > hrZone5) {
	    		hrZone.zone5Count++;
	    	}
	    	else if(status.value <= hrZone5 && status.value > hrZone4) {
	    		hrZone.zone4Count++;
	    	}
	    	else if(status.value <= hrZone4 && status.value > hrZone3) {
	    		hrZone.zone3Count++;
	    	}
	    	else if(status.value <= hrZone3 && status.value > hrZone2) {
	    		hrZone.zone2Count++;
	    	}
	    	else if(status.value <= hrZone2) {
	    		hrZone.zone1Count++;
	    	}

	    	
	    }
	    return hrZone;
    }
    
    
}
