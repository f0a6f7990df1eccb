/*
 * Decodes the uploaded bytes and writes a main JPEG. If the short side exceeds 800 the image is
 * first scaled with bilinear interpolation; otherwise the decoded image is written. A thumbnail is
 * then drawn from whichever image resizedImage holds, so the main step must come first. filePath
 * may name subfolders; resolveInside keeps both outputs inside their base folders.
 */
package seltaRa.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class uploadImageProcessor3 {
	/**
	 * Writes the upload as a JPEG with its short side at most 800, then a 140x140 centre-cropped
	 * thumbnail under thumbs/, both at filePath relative to putDownDirectory. It returns false when
	 * the data is no image or an IOException ends it, after any write already done.
	 */
	public static boolean process(String filePath, byte[] ba, String putDownDirectory) {

		BufferedImage bufferedImage = null;
		try {
			ByteArrayInputStream imageStream = new ByteArrayInputStream(ba);

			// ImageIO.read returns null for data no reader recognises.
			bufferedImage = ImageIO.read(imageStream);
			if (bufferedImage == null) {
				return false;
			}

			BufferedImage resizedImage = null;


			BufferedImage thumbImage = null;

			double x = 0;
			int thumbX = 0;
			int thumbY = 0;

			int oldImgX = bufferedImage.getWidth(null);
			int oldImgY = bufferedImage.getHeight(null);

			x = (double) oldImgX/oldImgY;
			thumbY = 140;
			// These use x as width over height before the portrait branches overwrite it; thumbX
			// is used only on the landscape path.
			thumbX = (int) (thumbY * x );
			int newImgY = 800;
			// Example: 1600x1200 gives x 1.333, so newImgX = 1066 and thumbX = 186.
			int newImgX = (int) (newImgY * x );

			// A short side of 800 or less skips scaling, so 1000x800 is written at its own size.
			if (Math.min(oldImgX, oldImgY) > newImgY) {//短い方の辺が800を上回る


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

					File outputfile = resolveInside(putDownDirectory, filePath);
					ImageIO.write(resizedImage, "jpeg", outputfile);

				} else {//縦長か正方形

					// Example: 1200x1800 gives x 1.5 and an 800x1200 image, and a square gives
					// 800x800.
					x = (double) oldImgY/oldImgX;
					newImgX = 800;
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

					File outputfile = resolveInside(putDownDirectory, filePath);
					ImageIO.write(resizedImage, "jpeg", outputfile);

				}
			} else {//短い方の辺が800以下

				File outputfile = resolveInside(putDownDirectory, filePath);
				ImageIO.write(resizeImage.opaque(bufferedImage), "jpeg", outputfile);
				// The thumbnail is drawn from resizedImage, so it must be set on every path.
				resizedImage = bufferedImage;

			}

			// A landscape thumbnail is 140 high, and because the width exceeds the height, thumbX
			// is at least 140.
			if (oldImgX > oldImgY) {//横長

				thumbImage = new BufferedImage(thumbX, thumbY, BufferedImage.TYPE_INT_RGB);

				Graphics2D thumbGraphics = thumbImage.createGraphics();
				thumbGraphics.setRenderingHint(
						RenderingHints.KEY_INTERPOLATION,
						RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				thumbGraphics.setRenderingHint(
						RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);

				thumbGraphics.drawImage(resizedImage, 0, 0, thumbX, thumbY, null);

				// The crop is thumbY square, which is 140 here; for 1600x1200 the thumbnail is
				// 186x140 and the crop starts at column 23.
				int startPoint = (thumbX - thumbY)/2;
				BufferedImage croppedImage = thumbImage.getSubimage(startPoint, 0, thumbY, thumbY);

				// thumbs/ is joined as text, so putDownDirectory needs a trailing separator, and
				// any subfolder in filePath is repeated under thumbs/.
				File thumbFile = resolveInside(putDownDirectory + "thumbs/", filePath);
				ImageIO.write(croppedImage, "jpeg", thumbFile);

			} else {//縦長か正方形

				x = (double) oldImgY/oldImgX;
				thumbX = 140;
				// The height is at least 140 because the height is not below the width.
				thumbY = (int) (thumbX * x );

				thumbImage = new BufferedImage(thumbX, thumbY, BufferedImage.TYPE_INT_RGB);

				Graphics2D thumbGraphics = thumbImage.createGraphics();
				thumbGraphics.setRenderingHint(
						RenderingHints.KEY_INTERPOLATION,
						RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				thumbGraphics.setRenderingHint(
						RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);

				thumbGraphics.drawImage(resizedImage, 0, 0, thumbX, thumbY, null);

				// For 1200x1800 the thumbnail is 140x210 and the crop starts at row 35.
				int startPoint = (thumbY - 140)/2;
				BufferedImage croppedImage = thumbImage.getSubimage(0, startPoint, 140, 140);

				File thumbFile = resolveInside(putDownDirectory + "thumbs/", filePath);
				ImageIO.write(croppedImage, "jpeg", thumbFile);

			}
			return true;

		} catch (IOException e) {
			// Refused names and write errors both give false, and a main image already written
			// stays.
			return false;
		}

	}

	private static File resolveInside(String baseDirectory, String fileName) throws IOException {
		File base = new File(baseDirectory).getCanonicalFile();
		// Both paths are canonical, so .. segments are resolved; the name is joined as text, so
		// baseDirectory needs a trailing separator.
		File target = new File(baseDirectory + fileName).getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling folder sharing a name prefix
		// fails, and the base folder itself is refused.
		if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
			throw new IOException("invalid file name: " + fileName);
		}
		return target;
	}


}
