/*
 * Formats timestamps with a new SimpleDateFormat for each call, using the default locale and time
 * zone. format3 and format2 give the same text for the same timestamp. formatDiff returns end
 * minus begin in milliseconds as a decimal string, for example 1000 and 2500 give "1500", and the
 * result is negative when end precedes begin.
 */
package com.ixraro.mgp.sdk.cmbi.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String format(Date sDate, String dateFormat){
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(sDate);
	}

	public static String format3(long timeStamp, String dateFormat){
		return format(new Date(timeStamp), dateFormat);
	}

	/**
	 * format date
	 */
	public static String format2(long timeStamp, String dateFormat){
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(timeStamp);
	}

	/**
	 * calc time diff
	 * @return
	 * 	return 	endTimeStamp-beginTimeStamp in milliseconds
	 */
	public static String formatDiff(long beginTimeStamp, long endTimeStamp){
		long diffTime = endTimeStamp - beginTimeStamp;
		return diffTime+"";
	}
}
