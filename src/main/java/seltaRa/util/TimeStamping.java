/*
 * Builds date and time strings from the current moment in the JVM's default time zone. getDate
 * gives year-MM-DD and getTime gives HH:MM on a 24-hour clock, and both pad their fields through
 * zeroPad. Each call creates its own calendar, so a date and a time taken by separate calls can
 * straddle midnight.
 */
package seltaRa.util;

import java.util.GregorianCalendar;

public class TimeStamping 
{
	int hour;
	int minute;
	
	public static String getDate()
	{
		//make a new GregorianCalendar object
		GregorianCalendar cal = new GregorianCalendar();
	    //get the year
		String year = String.valueOf(cal.get(GregorianCalendar.YEAR));
		//get the month
		//add one to value as Java months are zero based
	    String month = String.valueOf((cal.get(GregorianCalendar.MONTH)+1));
	    //get the day of the month
	    String day = String.valueOf(cal.get(GregorianCalendar.DAY_OF_MONTH));
	    //format checking
	    return year+"-"+zeroPad(month)+"-"+zeroPad(day);
	}
	
	public static String getTime()
	{
	    GregorianCalendar cal = new GregorianCalendar();
	    //get the hour
	    String hour = String.valueOf(cal.get(GregorianCalendar.HOUR_OF_DAY));
	    //get the minutes
	    String minute = String.valueOf(cal.get(GregorianCalendar.MINUTE));
	    // At 9:05, hour "9" and minute "5" become "09:05".
	    return zeroPad(hour) + ":" + zeroPad(minute);
	}
	
	// pad 0 in front of hour, month, day and minute if they're a single digit
	public static String zeroPad(String arg)
	{		 
		 //add zeros 
		 while (arg.length() != 2)
		 {
			 // A one-digit value gains a single leading zero: "7" becomes "07".
			 arg = "0" + arg;
		 }
		 return arg;		
	}
}
