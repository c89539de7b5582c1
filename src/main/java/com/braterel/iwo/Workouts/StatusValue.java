/*
 * Plain holder pairing a text label with an integer count; both fields are public and mutable.
 */
package com.braterel.iwo.Workouts;

/**
 * Label with a numeric value
 */
public class StatusValue {
    public int count;
    public String label;
}
