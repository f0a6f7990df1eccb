/*
 * Feeds one fixed multipart/form-data body to MultiPartFormDataProccessor_byte, once as a bare
 * ServletInputStream and once through an HttpServletRequest. Both times it checks the same text
 * field, file bytes, file name and part list. The second test then writes the uploaded file to
 * disk, both under its own name and at a given path.
 */
package seltaRa.htmlFileUpload;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Proxy;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The body a browser sends for a form with a text field, a chosen file and a file input left empty.
class MultiPartFormDataProccessor_byteTest {

	/**
	 * Compared byte for byte after parsing and after writing.
	 */
	static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 13, 10, 0, 45, 45, 10, (byte) 0xD9};

	static byte[] body() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encoded as UTF-8, so the title and the file name arrive as multibyte UTF-8; the file
		// name also carries a Windows folder path.
		out.write(("------Boundary7\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nMy cat 猫\r\n"
				+ "------Boundary7\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"C:\\pics\\Çat.JPG\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(PICTURE);
		// The empty file part is followed by the closing boundary, marked by a trailing --.
		out.write(("\r\n------Boundary7\r\nContent-Disposition: form-data; name=\"extra\"; filename=\"\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n\r\n------Boundary7--\r\n").getBytes(StandardCharsets.ISO_8859_1));
		return out.toByteArray();
	}

	static ServletInputStream stream() throws Exception {
		final ByteArrayInputStream in = new ByteArrayInputStream(body());
		return new ServletInputStream() {
			public int read() { return in.read(); }
			// Reports finished once every byte has been read; read then returns -1.
			public boolean isFinished() { return in.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener listener) {}
		};
	}

	static void assertParsed(MultiPartFormDataProccessor_byte form) {
		assertEquals("My cat 猫", form.getParameter("title"));
		assertEquals("", form.getParameter("missing"));
		assertArrayEquals(PICTURE, form.getFile("photo"));
		// Only the last path segment of the sent file name is kept, with its case.
		assertEquals("Çat.JPG", form.getFileName("photo"));
		assertTrue(form.fileExists("photo"));
		// A file part with an empty filename counts as no file, and its getFile is null.
		assertFalse(form.fileExists("extra"));
		assertFalse(form.fileExists("title"));
		assertNull(form.getFile("extra"));
		assertEquals(3, form.getSegmentObjects().size());
		assertTrue(form.getSegmentObjects().get(1).getIsFile());
		assertEquals("extra", form.getSegmentObjects().get(2).getParameterName());
	}

	@Test
	void parsesAServletInputStream() throws Exception {
		assertParsed(new MultiPartFormDataProccessor_byte(stream()));
	}

	@Test
	void parsesARequestAndWritesItsFile(@TempDir Path dir) throws Exception {
		final ServletInputStream input = stream();
		// Only getInputStream answers; every other request method returns null.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class},
				(proxy, method, args) -> method.getName().equals("getInputStream") ? input : null);
		MultiPartFormDataProccessor_byte form = new MultiPartFormDataProccessor_byte(request);
		assertParsed(form);

		assertTrue(form.writeFile(dir + File.separator, "photo"));
		// writeFile names the file after the upload, lower-cased: Çat.JPG becomes çat.jpg.
		assertEquals(PICTURE.length, new File(dir.toFile(), "çat.jpg").length());
		assertTrue(form.writeFileAs(dir.resolve("saved.bin").toString(), "photo"));
		assertArrayEquals(PICTURE, Files.readAllBytes(dir.resolve("saved.bin")));
		assertFalse(form.writeFile(dir + File.separator, "extra"));
		// A folder that doesn't exist gives false and isn't created; the final count shows only
		// the two written files.
		assertFalse(form.writeFile(dir + File.separator + "missing" + File.separator, "photo"));
		assertFalse(form.writeFileAs(dir + File.separator + "missing" + File.separator + "saved.bin", "photo"));
		assertEquals(2, dir.toFile().list().length);
	}
}
