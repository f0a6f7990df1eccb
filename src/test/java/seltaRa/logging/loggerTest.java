/*
 * Checks that logger.logit appends each text or number message to the named file as its own line,
 * ending in the platform line separator, and creates the file on the first call.
 */
package seltaRa.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class loggerTest {

	@Test
	void appendsTextAndNumberLines(@TempDir Path dir) throws Exception {
		String file = dir.resolve("app.log").toString();
		logger.logit(file, "first");
		logger.logit(file, "second");
		logger.logit(file, 65);
		String nl = System.lineSeparator();
		assertEquals("first" + nl + "second" + nl + "65" + nl,
				new String(Files.readAllBytes(dir.resolve("app.log")), StandardCharsets.UTF_8));
	}
}
