package seltaRa.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

	@Test
	void timeStamps() {
		assertEquals(LocalDate.now().toString(), TimeStamping.getDate());
		assertTrue(TimeStamping.getTime().matches("\\d\\d:\\d\\d"));
	}

	@Test
	void fileNameParts() {
		assertEquals("txt", Utilities.getFileExtension("notes.v2.txt"));
		assertEquals("notes.v2", Utilities.getFileNameWithOutExt("notes.v2.txt"));
		assertEquals("README", Utilities.getFileNameWithOutExt("README"));
	}

	@Test
	void encodesAndDecodesAList() {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a b", "c,d", "e"));
		String encoded = Utilities.encodeHttpStringList(list);
		assertEquals("a b-;-c,d-;-e-;-", encoded);
		assertEquals(list, Utilities.decodeHttpStringList(encoded));
	}
}
