/*
 * Checks TimeStamping's date and 24-hour time in a chosen default zone, and Utilities' file-name
 * splitting and list encoding.
 */
package seltaRa.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

	@Test
	void timeStamps() {
		TimeZone saved = TimeZone.getDefault();
		// an Etc/GMT zone in which it is now 15:xx (or 16:xx), where a 12-hour clock would read 03 or 04
		int offset = 15 - LocalTime.now(ZoneOffset.UTC).getHour();
		// Etc/GMT signs are inverted, so Etc/GMT-5 is UTC+5; at 00:xx UTC Etc/GMT+9 gives 15:xx of
		// the previous day.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", offset > 14 ? 24 - offset : -offset)));
		try {
			assertEquals(LocalDate.now().toString(), TimeStamping.getDate());
			String hour = String.format("%02d", LocalTime.now().getHour());
			String time = TimeStamping.getTime();
			// Read again after the call, so a change of hour during it still matches.
			String hourAfter = String.format("%02d", LocalTime.now().getHour());
			assertTrue(time.matches("(" + hour + "|" + hourAfter + "):\\d\\d"), time);
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	void fileNameParts() {
		// Only the text after the last dot is the extension; without a dot it is empty and the
		// whole name is kept.
		assertEquals("txt", Utilities.getFileExtension("notes.v2.txt"));
		assertEquals("", Utilities.getFileExtension("README"));
		assertEquals("notes.v2", Utilities.getFileNameWithOutExt("notes.v2.txt"));
		assertEquals("README", Utilities.getFileNameWithOutExt("README"));
	}

	@Test
	void encodesAndDecodesAList() {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a b", "c,d", "e"));
		String encoded = Utilities.encodeHttpStringList(list);
		// Every item, the last included, is followed by -;-, while spaces and commas pass through.
		assertEquals("a b-;-c,d-;-e-;-", encoded);
		assertEquals(list, Utilities.decodeHttpStringList(encoded));
	}
}
