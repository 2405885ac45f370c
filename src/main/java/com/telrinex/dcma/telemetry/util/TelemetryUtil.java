package com.telrinex.dcma.telemetry.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the telemetry service.
 */
public final class TelemetryUtil {

	private TelemetryUtil() {
	}

	/**
	 * @return the first day of the current month at midnight
	 */
	public static Date getCurrentDateWithZeroTimeAndFirstDayOfMonth() {
		// Uses the default time zone, so the result is local midnight.
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * @param date {@link Date}
	 * @param numberOfMonths int months to add, negative to go back
	 * @return the date moved by the number of months
	 */
	public static Date getDateWithNumberOfMonthsAdded(final Date date, final int numberOfMonths) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The day is pinned to the end of the target month, e.g. 31 March minus one month gives 28
		// or 29 February.
		calendar.add(Calendar.MONTH, numberOfMonths);
		return calendar.getTime();
	}
}
