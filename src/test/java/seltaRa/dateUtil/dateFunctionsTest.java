/*
 * Checks dateFunctions, which reads and writes dates as yyyy-MM-dd strings, on fixed dates and on
 * the current clock. Tests that need a particular default time zone set it and restore the saved
 * one in finally, since the default is shared by the whole JVM.
 */
package seltaRa.dateUtil;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class dateFunctionsTest {

	@Test
	void adjustDateMovesByEachUnit() {
		// Two months on from January 31 lands on March 31, which exists, so no day is cut back.
		assertEquals("2024-03-31", dateFunctions.adjustDate("2024-01-31", "month", 2));
		assertEquals("2023-12-27", dateFunctions.adjustDate("2024-01-03", "week", -1));
		// 2024 is a leap year: February 28 plus two days passes through the 29th to March 1.
		assertEquals("2024-03-01", dateFunctions.adjustDate("2024-02-28", "date", 2));
		assertEquals("2024-02-28", dateFunctions.adjustDate("2024-02-28", "year", 2));
	}

	@Test
	void mondayOfTheWeek() {
		// June 2, 2024 is a Sunday, so weeks run Monday to Sunday; a Monday maps to itself.
		assertEquals("2024-05-27", dateFunctions.getMondaysDateForWeek("2024-06-02"));
		assertEquals("2024-06-03", dateFunctions.getMondaysDateForWeek("2024-06-03"));
	}

	@Test
	void daysBetweenDatesAcrossDaylightSaving() {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
		try {
			// In this zone clocks go forward on March 31, so the span is one hour short of 31 days
			// and still counts as 31; the count includes weekends.
			assertEquals(31, dateFunctions.getNoOfWeekDaysBetweenDates("2024-03-01", "2024-04-01"));
			assertEquals(-31, dateFunctions.getNoOfWeekDaysBetweenDates("2024-04-01", "2024-03-01"));
			assertEquals(0, dateFunctions.getNoOfWeekDaysBetweenDates("2024-10-27", "2024-10-27"));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	void formatsBothWays() {
		assertEquals("02May12", dateFunctions.formatDate("2012-05-02"));
		assertEquals("2012-05-02", dateFunctions.unformatDate("02May12"));
		assertEquals("2024-02-09", dateFunctions.formatDateForDB2(new GregorianCalendar(2024, 1, 9)));
		assertEquals("07", dateFunctions.zeroPad("7"));
		assertEquals("12", dateFunctions.zeroPad("12"));
		assertEquals("007", dateFunctions.zeroPad3("7"));
	}

	@Test
	void monthGrids() {
		// from 2024-06-15 one month back is Wednesday 2024-05-15: the grid starts the Monday after
		HashMap<String, String> grid = dateFunctions.getMonthGrid(new GregorianCalendar(2024, 5, 15));
		assertEquals(35, grid.size());
		assertEquals("2024-05-20", grid.get("0"));
		assertEquals("2024-06-23", grid.get("34"));
		// V2 starts on the Monday on or before the 1st of the month
		HashMap<String, String> grid2 = dateFunctions.getMonthGridV2(new GregorianCalendar(2024, 5, 15));
		assertEquals(50, grid2.size());
		assertEquals("2024-05-27", grid2.get("0"));
		assertEquals("2024-07-15", grid2.get("49"));
	}

	@Test
	void nowAndWeekends() {
		TimeZone saved = TimeZone.getDefault();
		// an Etc/GMT zone in which it is now 15:xx (or 16:xx), where a 12-hour clock would read 03 or 04
		int offset = 15 - LocalTime.now(ZoneOffset.UTC).getHour();
		// Etc/GMT names carry the inverted sign: at 10:xx UTC the offset is 5, and Etc/GMT-5 is
		// UTC+5. At 00:xx the offset 15 is past the last zone, so Etc/GMT+9 gives 15:xx of the day
		// before.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", offset > 14 ? 24 - offset : -offset)));
		try {
			LocalDate today = LocalDate.now();
			String hour = String.format("%02d", LocalTime.now().getHour());
			assertEquals(today.toString(), dateFunctions.getTodaysDate());
			assertEquals(today.getMonthValue(), dateFunctions.getCurrentMonth());
			assertEquals(today.getYear(), dateFunctions.getCurrentYear());
			String time = dateFunctions.getTime();
			String stamp = dateFunctions.getDateTimeStamp();
			// The hour is read before and after the calls, so a call that crosses the hour still
			// matches.
			String hourAfter = String.format("%02d", LocalTime.now().getHour());
			assertTrue(time.matches("(" + hour + "|" + hourAfter + "):\\d\\d"), time);
			assertTrue(stamp.matches(today.toString().replace("-", "") + "(" + hour + "|" + hourAfter + ")\\d{7}"), stamp);
		} finally {
			TimeZone.setDefault(saved);
		}
		// Month 5 is June: June 1 and 2, 2024 are Saturday and Sunday, and June 3 is a Monday.
		assertTrue(dateFunctions.isSaturdayOrSunday(new GregorianCalendar(2024, 5, 1)));
		assertTrue(dateFunctions.isSaturdayOrSunday(new GregorianCalendar(2024, 5, 2)));
		assertFalse(dateFunctions.isSaturdayOrSunday(new GregorianCalendar(2024, 5, 3)));
	}
}
