/*
 * Decodes the uploaded bytes and writes one JPEG. When both sides exceed 500 it is first scaled
 * with bilinear interpolation; otherwise it is written as decoded, with any alpha channel
 * flattened. resolveInside keeps the output inside putDownDirectory, and a refused name ends the
 * call like any other IOException.
 */
package seltaRa.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class uploadImageProcessor2 {
	/**
	 * Writes the upload as a JPEG with its short side at most 500 under putDownDirectory, named
	 * uploadFileName. It returns false when the data is no image or an IOException ends it.
	 */
	public static boolean process(String uploadFileName, byte[] ba, String putDownDirectory) {

		BufferedImage bufferedImage = null;

		try {
			ByteArrayInputStream imageStream = new ByteArrayInputStream(ba);

			bufferedImage = ImageIO.read(imageStream);

			BufferedImage resizedImage = null;

			double x = 0;

			// ImageIO.read returns null for data no reader recognises.
			if (bufferedImage == null) {
				return false;
			}
			int oldImgX = bufferedImage.getWidth(null);
			int oldImgY = bufferedImage.getHeight(null);

			// x is width over height, and newImgX is the landscape width, so 1500x1000 becomes
			// 750x500.
			x = (double) oldImgX/oldImgY;
			int newImgY = 500;
			int newImgX = (int) (newImgY * x );

			// An upload with either side at 500 or less is not scaled, so a 2000x400 image keeps
			// its size.
			if (Math.min(oldImgX, oldImgY) > newImgY) {//短い方の辺が500を上回る


				if (oldImgX > oldImgY) {//横長


					resizedImage = new BufferedImage(newImgX, newImgY, BufferedImage.TYPE_INT_RGB);

					Graphics2D resizeGraphics = resizedImage.createGraphics();
					resizeGraphics.setRenderingHint(
							RenderingHints.KEY_INTERPOLATION,
							RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					resizeGraphics.setRenderingHint(
							RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);

					resizeGraphics.drawImage(bufferedImage, 0, 0, newImgX, newImgY, null);

					File outputfile = resolveInside(putDownDirectory, uploadFileName);
					ImageIO.write(resizedImage, "jpeg", outputfile);

				} else {//縦長か正方形

					// For portrait and square images x becomes height over width, so 1000x2000
					// becomes 500x1000.
					x = (double) oldImgY/oldImgX;
					newImgX = 500;
					newImgY = (int) (newImgY * x );

					resizedImage = new BufferedImage(newImgX, newImgY, BufferedImage.TYPE_INT_RGB);

					Graphics2D resizeGraphics = resizedImage.createGraphics();
					resizeGraphics.setRenderingHint(
							RenderingHints.KEY_INTERPOLATION,
							RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					resizeGraphics.setRenderingHint(
							RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);

					resizeGraphics.drawImage(bufferedImage, 0, 0, newImgX, newImgY, null);

					File outputfile = resolveInside(putDownDirectory, uploadFileName);
					ImageIO.write(resizedImage, "jpeg", outputfile);

				}
			} else {//短い方の辺が500以下

				File outputfile = resolveInside(putDownDirectory, uploadFileName);
				ImageIO.write(resizeImage.opaque(bufferedImage), "jpeg", outputfile);
				resizedImage = bufferedImage;

			}
			return true;

		} catch (IOException e) {
			// Write errors and names refused by resolveInside both end here.
			return false;
		}
	}

	private static File resolveInside(String baseDirectory, String fileName) throws IOException {
		// Both paths are canonical, so .. segments are resolved before the test; baseDirectory
		// needs a trailing separator because the name is joined as text.
		File base = new File(baseDirectory).getCanonicalFile();
		File target = new File(baseDirectory + fileName).getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling folder whose name only begins
		// with the base name fails, and the base folder itself is refused as a target.
		if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
			throw new IOException("invalid file name: " + fileName);
		}
		return target;
	}
}
