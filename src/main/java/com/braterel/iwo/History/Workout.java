/*
 * Plain data holder for one workout row: distance and start/end date text.
 */
package com.braterel.iwo.History;

public class Workout {
    String startDate;
    String endDate;
    int distance = 0;
}
