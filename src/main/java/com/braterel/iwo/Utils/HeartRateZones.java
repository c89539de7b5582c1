/*
 * Counts of heart-rate readings in each zone, zone 6 highest, all starting at zero.
 */
package com.braterel.iwo.Utils;

public class HeartRateZones {
	
	public int zone6Count;
	public int zone5Count;
	public int zone4Count;
	public int zone3Count;
	public int zone2Count;
	public int zone1Count;
	
}
