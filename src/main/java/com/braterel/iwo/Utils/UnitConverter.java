package com.braterel.iwo.Utils;

public class UnitConverter {

	/**
	 * @param kg
	 * @return pounds
	 */
	public static float kgToLbs(float kg) {
		// Example: 70 kg gives about 154.3 lbs.
		return kg * 2.2046f;
	}

	/**
	 * @param lbs
	 * @return kilograms
	 */
	public static float lbsToKg(float lbs) {
		return lbs / 2.2046f;
	}

	/**
	 * @param cm
	 * @return inches
	 */
	public static float cmToInches(float cm) {
		return cm * 0.3937f;
	}
	
	/**
	 * @param inches
	 * @return centimeters
	 */
	public static float inchesToCm(float inches) {
		// Dividing by the same factor makes this the inverse of cmToInches.
		return inches / 0.3937f;
	}

}
