/*
 * Sorts a time value into dawn, day, dusk or night by range checks whose lower bounds are
 * exclusive and upper bounds inclusive.
 */
package com.gallalin.util;

public class TimeUtil {

	public enum DayTime {
		DAWN,
		DAY,
		DUSK,
		NIGHT
	}

	/**
	 * Anything the first three checks miss returns NIGHT, including 0 and negative times; 1000
	 * gives DAWN, 1001 gives DAY.
	 */
	public static DayTime getDayTime(long time) {
		if (isDawn(time)) {
			return DayTime.DAWN;
		}

		if (isDay(time)) {
			return DayTime.DAY;
		}

		if (isDusk(time)) {
			return DayTime.DUSK;
		}

		return DayTime.NIGHT;
	}

	public static boolean isDawn(long time) {
		return time > 0 && time <= 1000;
	}

	public static boolean isDay(long time) {
		return time > 1000 && time <= 12000;
	}

	public static boolean isDusk(long time) {
		return time > 12000 && time <= 13000;
	}

	public static boolean isNight(long time) {
		return time > 13000 && time <= 24000;
	}

}
