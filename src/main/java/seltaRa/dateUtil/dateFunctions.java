/*
 * Static helpers that read the current time from a default GregorianCalendar, or build one from a
 * "yyyy-MM-dd" string, and turn the result back into zero-padded text through zeroPad and
 * zeroPad3. Date strings are sliced by fixed positions (year 0-4, month 5-7, day from 8), so
 * callers must pass exactly that layout. Calendar.MONTH is zero-based, which is why every reader
 * adds one and every parser subtracts one. The two grid methods return maps keyed "0", "1", ... so
 * a caller can fill a calendar page cell by cell.
 */
package seltaRa.dateUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class dateFunctions {
	
	public static String getTime(){
		GregorianCalendar cal = new GregorianCalendar();
	    String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(cal.get(Calendar.MINUTE));
        return zeroPad(hour)+":"+zeroPad(minute);
	}
	
	public static String getDateTimeStamp(){
		GregorianCalendar cal = new GregorianCalendar();
	    String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(cal.get(Calendar.MONTH)+1);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(cal.get(Calendar.MINUTE));
        String second = String.valueOf(cal.get(Calendar.SECOND));
        String milliSec = String.valueOf(cal.get(Calendar.MILLISECOND));
        // Produces yyyyMMddHHmmssSSS, 17 digits; e.g. 3 May 2012 09:05:07.042 gives
        // "20120503090507042".
        return year+zeroPad(month)+zeroPad(day)+zeroPad(hour)+zeroPad(minute)+zeroPad(second)+zeroPad3(milliSec);
	}
	
	public static int getNoOfWeekDaysBetweenDates(String date1, String date2){
		//input dates must be in yyyy-MM-dd format
		GregorianCalendar cal1 = new GregorianCalendar(Integer.parseInt(date1.substring(0,4)), Integer.parseInt(date1.substring(5,7))-1, Integer.parseInt(date1.substring(8)));
		GregorianCalendar cal2 = new GregorianCalendar(Integer.parseInt(date2.substring(0,4)), Integer.parseInt(date2.substring(5,7))-1, Integer.parseInt(date2.substring(8)));
		// The millisecond difference is cut down to hours and then rounded to days, so a 23- or
		// 25-hour span across a daylight-saving change still counts as one day; e.g. 2012-05-01 to
		// 2012-05-08 is 168 hours, 7.0, returned as 7. Every calendar day is counted, and the
		// result is negative when date2 is before date1.
		long daysInMs = cal2.getTimeInMillis() - cal1.getTimeInMillis();
		long days = daysInMs/1000;
		days /= 60;
		days /= 60;
		days = Math.round(days/24.0);
		return (int)days;
	}
	
	public static String getMondaysDateForWeek(String date){
		GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(date.substring(0,4)), Integer.parseInt(date.substring(5,7))-1, Integer.parseInt(date.substring(8)));
		// Steps back one day at a time until Monday; a Monday input is returned unchanged and a
		// Sunday goes back six days, e.g. 2012-05-06 gives 2012-04-30.
		while(cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){cal.add(Calendar.DATE, -1);}
		String dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(cal.get(Calendar.MONTH)+1);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return year+"-"+zeroPad(month)+"-"+zeroPad(dayOfMonth);
	}
	
	public static String getTodaysDate(){
        GregorianCalendar cal = new GregorianCalendar();
        String dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(cal.get(Calendar.MONTH)+1);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return year+"-"+zeroPad(month)+"-"+zeroPad(dayOfMonth);
	}
	
	public static int getCurrentMonth(){
        GregorianCalendar cal = new GregorianCalendar();
        return cal.get(Calendar.MONTH)+1;
	}
	
	public static int getCurrentYear(){
        GregorianCalendar cal = new GregorianCalendar();
        return cal.get(Calendar.YEAR);
	}
	
	public static String formatDateForDB2(GregorianCalendar cal){
        String dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(cal.get(Calendar.MONTH)+1);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return year+"-"+zeroPad(month)+"-"+zeroPad(dayOfMonth);
	}

	public static String adjustDate(String date, String unit, int amount){
		//takes a date string in format yyyy-MM-dd and advances it forward or backwards and returns the date in yyyy-MM-dd format
		GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(date.substring(0,4)), Integer.parseInt(date.substring(5,7))-1, Integer.parseInt(date.substring(8)));
		// Any other unit leaves the date as is. Calendar.add keeps the day within the target
		// month, so 2012-01-31 plus one month gives 2012-02-29.
		if(unit.equals("month")) cal.add(Calendar.MONTH, amount);
		else if(unit.equals("week")) cal.add(Calendar.WEEK_OF_YEAR, amount);
		else if(unit.equals("date")) cal.add(Calendar.DATE, amount);
		String dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(cal.get(Calendar.MONTH)+1);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return year+"-"+zeroPad(month)+"-"+zeroPad(dayOfMonth);
	}

	public static HashMap<String, String> getMonthGrid(GregorianCalendar cal){
		String dayOfMonth = "";
		String month = "";
		String year = "";
		// Moves the caller's calendar itself: one month back, then forward to the first Monday on
		// or after that day, and the loop leaves it 35 days further on. E.g. cal on 2012-05-15
		// goes to 2012-04-15, then to Monday 2012-04-16, and the grid covers 2012-04-16 to
		// 2012-05-20.
		cal.add(Calendar.MONTH, -1);
		while(cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){
			cal.add(Calendar.DATE, 1);
		}
		HashMap<String, String> hm = new HashMap<String, String>();
		for(int x = 0; x < 35; x++){
			dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
	        month = String.valueOf(cal.get(Calendar.MONTH)+1);
	        year = String.valueOf(cal.get(Calendar.YEAR));
	        hm.put(String.valueOf(x), year+"-"+zeroPad(month)+"-"+zeroPad(dayOfMonth));
	        cal.add(Calendar.DATE, 1);
		}
		return hm;
	}

	public static HashMap<String, String> getMonthGridV2(GregorianCalendar cal){
		String dayOfMonth = "";
		String month = "";
		String year = "";
		// Works on a copy set to the 1st of cal's month, so the caller's calendar is untouched; it
		// steps back to the Monday on or before that day and lists 50 consecutive days. E.g. May
		// 2012 starts on a Tuesday, so key "0" is 2012-04-30.
		GregorianCalendar startOfMonth = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		while(startOfMonth.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){
			startOfMonth.add(Calendar.DATE, -1);
		}
		HashMap<String, String> hm = new HashMap<String, String>();
		for(int x = 0; x < 50; x++){
			dayOfMonth = String.valueOf(startOfMonth.get(Calendar.DAY_OF_MONTH));
			month = String.valueOf(startOfMonth.get(Calendar.MONTH)+1);
			year = String.valueOf(startOfMonth.get(Calendar.YEAR));
	        hm.put(String.valueOf(x), year+"-"+zeroPad(month)+"-"+zeroPad(dayOfMonth));
	        startOfMonth.add(Calendar.DATE, 1);
		}
		return hm;
	}
	
	public static String formatDate(String arg){
		//takes string in format yyyy-MM-dd and formats it thus "02May12"
		String day = arg.substring(8);
		int month = Integer.parseInt(arg.substring(5,7));
		String year = arg.substring(2,4);
		String[] months = {"", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
		return day+months[month]+year;
	}
	
	public static String unformatDate(String arg){
		// takes format like "02May12" and turns it into "2012-05-02"
		String day = arg.substring(0,2);
		String month = arg.substring(2,5);
		String year = arg.substring(5);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("Jan", "01");
		hm.put("Feb", "02");
		hm.put("Mar", "03");
		hm.put("Apr", "04");
		hm.put("May", "05");
		hm.put("Jun", "06");
		hm.put("Jul", "07");
		hm.put("Aug", "08");
		hm.put("Sep", "09");
		hm.put("Oct", "10");
		hm.put("Nov", "11");
		hm.put("Dec", "12");
		// Assumes a two-digit year in the 2000s; an unknown month abbreviation makes the month
		// part "null".
		return "20"+year+"-"+hm.get(month)+"-"+day;
	}

	public static String zeroPad(String arg){
		// Prepends zeros until the text is two characters, e.g. "7" becomes "07"; zeroPad3 does
		// the same to three, so "42" becomes "042".
		while(arg.length() != 2) {arg = "0"+arg;}
		return arg;
	}
	
	public static String zeroPad3(String arg){
		while(arg.length() != 3) {arg = "0"+arg;}
		return arg;
	}
	
	public static boolean isSaturdayOrSunday(GregorianCalendar date){
		boolean is = false;
		if(date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) is = true;
		return is; 
	}
}
