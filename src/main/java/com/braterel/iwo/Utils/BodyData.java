/*
 * Loads a body profile from the private "BodyData" preferences into public fields: age, height,
 * weight, waist, hip and neck in both metric and imperial units, plus two sex flags. Construct it
 * with an activity, then call loadFromPreferences before reading the fields, which stay 0 and
 * false until then. Each measurement is stored as text and parsed to a whole number.
 */
package com.braterel.iwo.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class BodyData {

	public int age, heightCm, heightInch, weightKg, weightLbs, waistCm, waistInch, hipCm, hipInch,
				neckCm, neckInch;
	public boolean male, female;
	/**
	 * Opened once in the constructor, so each load re-reads whatever values are stored at that
	 * moment.
	 */
	private final SharedPreferences prefs;

	public BodyData(final Activity activity) {
		prefs = activity.getSharedPreferences("BodyData", Context.MODE_PRIVATE);
	}

	/**
	 * Returns false only when there is no preferences object; otherwise it fills every field and
	 * returns true. Stored text that is not a whole number makes Integer.parseInt throw
	 * NumberFormatException out of this method.
	 */
	public boolean loadFromPreferences() {
		if(prefs == null) {
			return false;
		}

		// load age
		String strAge = prefs.getString("Age", "" + 0);
		// A missing key defaults to "0", and stored empty text is also turned into "0", because
		// parseInt rejects an empty string; each measurement below repeats this step.
		strAge = (strAge.equals("")) ? "0" : strAge;
		age = Integer.parseInt(strAge);

		// load height cm
		String strHeight = prefs.getString("HeightCM", "" + 0);
		strHeight = (strHeight.equals("")) ? "0" : strHeight;
		heightCm = Integer.parseInt(strHeight);

		// load height inches
		String strHeightInches = prefs.getString("HeightINCH", "" + 0);
		strHeightInches = (strHeightInches.equals("")) ? "0" : strHeightInches;
		heightInch = Integer.parseInt(strHeightInches);

		// load waist cm
		String strWaist = prefs.getString("WaistCM", "" + 0);
		strWaist = (strWaist.equals("")) ? "0" : strWaist;
		waistCm = Integer.parseInt(strWaist);

		// load waist inches
		String strWaistInches = prefs.getString("WaistINCH", "" + 0);
		strWaistInches = (strWaistInches.equals("")) ? "0" : strWaistInches;
		waistInch = Integer.parseInt(strWaistInches);

		// load neckCm
		String strNeckCm = prefs.getString("NeckCM", "" + 0);
		strNeckCm = (strNeckCm.equals("")) ? "0" : strNeckCm;
		neckCm = Integer.parseInt(strNeckCm);

		// load neckInch
		String strNeckInch = prefs.getString("NeckINCH", "" + 0);
		strNeckInch = (strNeckInch.equals("")) ? "0" : strNeckInch;
		neckInch = Integer.parseInt(strNeckInch);

		// load weight kg
		String strWeight = prefs.getString("WeightKG", "" + 0);
		strWeight = (strWeight.equals("")) ? "0" : strWeight;
		weightKg = Integer.parseInt(strWeight);

		// load weight pounds
		String strWeightPounds = prefs.getString("WeightLBS", "" + 0);
		strWeightPounds = (strWeightPounds.equals("")) ? "0" : strWeightPounds;
		weightLbs = Integer.parseInt(strWeightPounds);

		// load hip cm
		String strhipCm = prefs.getString("HipCM", "" + 0);
		strhipCm = (strhipCm.equals("")) ? "0" : strhipCm;
		hipCm = Integer.parseInt(strhipCm);

		// load hip inches
		String strHipInch = prefs.getString("HipINCH", "" + 0);
		strHipInch = (strHipInch.equals("")) ? "0" : strHipInch;
		hipInch = Integer.parseInt(strHipInch);

		male = prefs.getBoolean("rbMale", false);
		female = prefs.getBoolean("rbFemale", false);

		// If neither flag was stored as true, male becomes the default, so at least one flag is
		// true after loading.
		if(female == false && male == false) {
			male = true;
		}

		return true;
	}

}
