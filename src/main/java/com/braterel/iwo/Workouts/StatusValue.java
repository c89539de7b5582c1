/*
 * Plain holder pairing a text label with an integer value; both fields are public and mutable.
 */
package com.braterel.iwo.Workouts;

/**
 * Label with a numeric value
 */
public class StatusValue {
    public int value;
    public String label;
}
