/*
 * Runs the uploadImageProcessor variants, resizeImage, squareThumb and the two ImageResizer
 * programs on generated images and checks the pixel sizes of what they write. Each processor takes
 * a file name, the uploaded bytes and a folder ending in a slash. It stores the photo there and,
 * for most variants, a thumbnail under thumbs/, returning false for bytes that are no image or
 * when the thumbnail can't be written. The programs run as separate JVMs with the temporary folder
 * as their working folder, where the test prepares the folders they read.
 */
package seltaRa.image;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageTest {

	@TempDir
	Path tmp;
	String dir;

	@BeforeEach
	void folders() {
		// Paths are built by concatenation, hence the trailing slash; thumbs/sub and sub let names
		// such as sub/l3.jpg land in a subfolder.
		dir = tmp.resolve("up") + "/";
		new File(dir + "thumbs/sub").mkdirs();
		new File(dir + "sub").mkdirs();
	}

	static BufferedImage image(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillOval(0, 0, w, h);
		return img;
	}

	static byte[] jpeg(int w, int h) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image(w, h), "jpeg", out);
		return out.toByteArray();
	}

	static String size(String file) throws IOException {
		BufferedImage img = ImageIO.read(new File(file));
		// ImageIO.read gives null for a file it can't decode, which shows as none.
		return img == null ? "none" : img.getWidth() + "x" + img.getHeight();
	}

	void assertStored(String name, String photo, String thumb) throws IOException {
		assertEquals(photo, size(dir + name));
		assertEquals(thumb, size(dir + "thumbs/" + name));
	}

	@Test
	void processorsWithFixedSizes() throws IOException {
		uploadImageProcessor.process("l.jpg", jpeg(1200, 900), dir);
		assertStored("l.jpg", "800x600", "100x100");
		uploadImageProcessor.process("p.jpg", jpeg(900, 1200), dir);
		assertStored("p.jpg", "600x800", "100x100");
		uploadImageProcessor.process("s.jpg", jpeg(300, 200), dir);
		assertStored("s.jpg", "300x200", "100x100");
		// 500x900 stays whole though taller than 800, while both larger test images get their
		// longer side cut to 800: 1200x900 becomes 800x600.
		uploadImageProcessor.process("n.jpg", jpeg(500, 900), dir);
		assertStored("n.jpg", "500x900", "100x100");

		uploadImageProcessor2.process("l2.jpg", jpeg(1200, 900), dir);
		uploadImageProcessor2.process("p2.jpg", jpeg(900, 1200), dir);
		// Variant 2 brings the shorter side to 500 and truncates the other: 1200 × 500/900 = 666.7
		// gives 666. It writes no thumbnail, and 400x900, already under 500 on its short side, is
		// kept.
		assertEquals("666x500", size(dir + "l2.jpg"));
		assertEquals("500x666", size(dir + "p2.jpg"));
		uploadImageProcessor2.process("n2.jpg", jpeg(400, 900), dir);
		assertEquals("400x900", size(dir + "n2.jpg"));
		assertFalse(new File(dir + "thumbs/l2.jpg").exists());

		uploadImageProcessor3.process("sub/l3.jpg", jpeg(1200, 900), dir);
		// Variant 3 sets the short side to 800 (1200 × 800/900 gives 1066) with a 140-pixel square
		// thumbnail; 700x1200 is kept whole.
		assertStored("sub/l3.jpg", "1066x800", "140x140");
		uploadImageProcessor3.process("p3.jpg", jpeg(900, 1200), dir);
		assertStored("p3.jpg", "800x1066", "140x140");
		uploadImageProcessor3.process("n3.jpg", jpeg(700, 1200), dir);
		assertStored("n3.jpg", "700x1200", "140x140");

		uploadImageProcessor7.process("l7.jpg", jpeg(1200, 900), dir);
		assertStored("l7.jpg", "1066x800", "100x100");
		uploadImageProcessor7.process("p7.jpg", jpeg(900, 1200), dir);
		assertStored("p7.jpg", "800x1066", "100x100");
	}

	void fiveAndSix(int w, int h, String photo) throws IOException {
		uploadImageProcessor5.process("5.jpg", jpeg(w, h), dir);
		// Thumbnail sizes are fixed for variants 5 and 6, whatever the source's shape or size.
		assertStored("5.jpg", photo, "210x140");
		uploadImageProcessor6.process("6.jpg", jpeg(w, h), dir);
		assertStored("6.jpg", photo, "200x100");
	}

	@Test
	void processorsFiveAndSixKeepSmallImages() throws IOException {
		fiveAndSix(400, 300, "400x300");
		// 1800x900 with its short side brought to 800 becomes 1600x800.
		fiveAndSix(1800, 900, "1600x800");
		fiveAndSix(1200, 900, "1066x800");
		fiveAndSix(900, 1200, "800x1066");
		fiveAndSix(700, 1200, "700x1200");
	}

	@Test
	void processorsWithGivenSizes() throws IOException {
		uploadImageProcessor8.process("l8.jpg", jpeg(1200, 900), dir, 300);
		// The given size is the photo's short side: 300 turns 1200x900 into 400x300.
		assertStored("l8.jpg", "400x300", "150x150");
		uploadImageProcessor8.process("p8.jpg", jpeg(900, 1200), dir, 300);
		assertStored("p8.jpg", "300x400", "150x150");

		uploadImageProcessor9.process("n.jpg", jpeg(900, 1200), dir, 300, 120);
		// With a thumbnail size, variant 9 prefixes the photo with 0_ and the thumbnail with 00_;
		// without one it keeps the plain name and writes no thumbnail.
		assertEquals("300x400", size(dir + "0_n.jpg"));
		assertEquals("120x120", size(dir + "thumbs/00_n.jpg"));
		uploadImageProcessor9.process("o.jpg", jpeg(1200, 900), dir, 300);
		assertEquals("400x300", size(dir + "o.jpg"));
		assertFalse(new File(dir + "thumbs/00_o.jpg").exists());
	}

	@Test
	void processorsTellWhetherTheyStoredTheUpload() throws IOException {
		byte[] text = "not an image".getBytes();
		assertFalse(uploadImageProcessor.process("t.jpg", text, dir));
		assertFalse(uploadImageProcessor2.process("t.jpg", text, dir));
		assertFalse(uploadImageProcessor3.process("t.jpg", text, dir));
		assertFalse(uploadImageProcessor5.process("t.jpg", text, dir));
		assertFalse(uploadImageProcessor6.process("t.jpg", text, dir));
		assertFalse(uploadImageProcessor7.process("t.jpg", text, dir));
		assertFalse(uploadImageProcessor8.process("t.jpg", text, dir, 300));
		assertFalse(uploadImageProcessor9.process("t.jpg", text, dir, 300, 100));
		assertFalse(uploadImageProcessor9.process("t.jpg", text, dir, 300));
		// No failed call left anything in thumbs/; only the prepared sub folder is there.
		assertArrayEquals(new String[] {"sub"}, new File(dir + "thumbs").list());

		// a transparent image is stored too, though JPEG has no alpha channel
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB), "png", png);
		assertTrue(uploadImageProcessor.process("a.jpg", png.toByteArray(), dir));
		assertStored("a.jpg", "300x200", "100x100");
		assertTrue(uploadImageProcessor7.process("a7.jpg", png.toByteArray(), dir));
		assertStored("a7.jpg", "300x200", "100x100");

		// a folder without thumbs/ takes the photo but not the thumbnail
		String bare = tmp.resolve("bare") + "/";
		new File(bare).mkdirs();
		// The result is false here even though the photo below was stored, because the thumbnail
		// had nowhere to go.
		assertFalse(uploadImageProcessor.process("b.jpg", jpeg(300, 200), bare));
		assertFalse(uploadImageProcessor7.process("b7.jpg", jpeg(300, 200), bare));
		assertEquals("300x200", size(bare + "b.jpg"));
		assertEquals("300x200", size(bare + "b7.jpg"));
	}

	@Test
	void namesLeavingTheFolderWriteNothing() throws IOException {
		byte[] ba = jpeg(1200, 900);
		uploadImageProcessor.process("../x1.jpg", ba, dir);
		uploadImageProcessor2.process("../x2.jpg", ba, dir);
		uploadImageProcessor3.process("../x3.jpg", ba, dir);
		uploadImageProcessor5.process("../x5.jpg", ba, dir);
		uploadImageProcessor6.process("../x6.jpg", ba, dir);
		uploadImageProcessor7.process("../x7.jpg", ba, dir);
		uploadImageProcessor8.process("../x8.jpg", ba, dir, 300);
		uploadImageProcessor9.process("../x9.jpg", ba, dir, 300, 100);
		uploadImageProcessor9.process("../y9.jpg", ba, dir, 300);
		// Names climbing out with ../ write nothing, either outside the folder or inside it.
		assertArrayEquals(new String[] {"up"}, tmp.toFile().list());
		assertArrayEquals(new String[] {"sub"}, new File(dir + "thumbs").list());
	}

	@Test
	void resizeAndSquareKeepImagesAlreadySmallEnough() {
		BufferedImage wide = image(300, 200);
		BufferedImage tall = image(200, 300);
		// resizeImage returns the same object once the short side is at or under the size;
		// squareThumb does so once neither side exceeds it.
		assertSame(wide, resizeImage.process(wide, 200));
		assertSame(tall, resizeImage.process(tall, 200));
		assertSame(wide, squareThumb.process(wide, 300));
		assertSame(tall, squareThumb.process(tall, 300));
		BufferedImage r = resizeImage.process(wide, 100);
		// 300x200 at 100: the short side goes to 100 and the long side to 300 × 100/200 = 150.
		assertEquals("150x100", r.getWidth() + "x" + r.getHeight());
		r = resizeImage.process(tall, 100);
		assertEquals("100x150", r.getWidth() + "x" + r.getHeight());
		wide.setRGB(75, 0, 0xFF0000);
		tall.setRGB(0, 75, 0xFF0000);
		r = squareThumb.process(wide, 150);
		assertEquals("150x150", r.getWidth() + "x" + r.getHeight());
		// No scaling happens here. The crop is centred only along the longer side and starts at 0
		// along the other, so pixel (75, 0) of the 300x200 image, with (300 − 150)/2 = 75, becomes
		// (0, 0).
		assertEquals(wide.getRGB(75, 0), r.getRGB(0, 0));
		assertEquals(tall.getRGB(0, 75), squareThumb.process(tall, 150).getRGB(0, 0));
		// a short side under the square's stays whole
		r = squareThumb.process(image(300, 100), 150);
		assertEquals("150x100", r.getWidth() + "x" + r.getHeight());
		r = squareThumb.process(image(100, 300), 150);
		assertEquals("100x150", r.getWidth() + "x" + r.getHeight());
	}

	void runProgram(String mainClass) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), mainClass).directory(tmp.toFile()).inheritIO().start();
		// A zero exit code is required, so the non-image notes.txt beside the pictures must not
		// make the program fail.
		assertEquals(0, p.waitFor());
	}

	@Test
	void imageResizerCropsItsFolderInPlace() throws Exception {
		String in = tmp + "/C:/mf/leo/photos/thumbs/";
		new File(in).mkdirs();
		ImageIO.write(image(1200, 600), "jpeg", new File(in + "wide.jpg"));
		ImageIO.write(image(1200, 900), "jpeg", new File(in + "land.jpg"));
		ImageIO.write(image(600, 900), "jpeg", new File(in + "tall.jpg"));
		Files.write(Paths.get(in + "notes.txt"), "no image".getBytes());
		runProgram("seltaRa.image.ImageResizer");
		for (String name : new String[] {"wide.jpg", "land.jpg", "tall.jpg"}) {
			// Every picture, whatever its shape, is replaced in its own folder by a 200x100 one.
			assertEquals("200x100", size(in + name));
		}
	}

	@Test
	void imageResizer2WritesSquareThumbnails() throws Exception {
		String in = tmp + "/C:/test/pickup/", out = tmp + "/C:/test/putdown/";
		new File(in).mkdirs();
		new File(out).mkdirs();
		ImageIO.write(image(800, 600), "jpeg", new File(in + "land.jpg"));
		ImageIO.write(image(300, 500), "jpeg", new File(in + "tall.jpg"));
		Files.write(Paths.get(in + "notes.txt"), "no image".getBytes());
		runProgram("seltaRa.image.ImageResizer2");
		assertEquals("150x150", size(out + "land.jpg"));
		assertEquals("150x150", size(out + "tall.jpg"));
		// The program writes 150x150 copies to the second folder and leaves the originals
		// untouched.
		assertEquals("800x600", size(in + "land.jpg"));
	}
}
