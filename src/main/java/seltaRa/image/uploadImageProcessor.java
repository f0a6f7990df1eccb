/*
 * Decodes the uploaded bytes and writes two JPEGs: the main image and a thumbnail. The first
 * branch decides what resizedImage holds: either a new image scaled with bilinear interpolation so
 * the short side is 600, or the decoded image itself. The thumbnail step then reads it, so that
 * order must stay. Each output path passes through resolveInside, and any IOException turns into a
 * false result.
 */
package seltaRa.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

//各サイズに修正してファイルダウン

//100*100の正方形のサムネイル画像

//サムネイル画像は短い方を100として正方形で切り取る

public class uploadImageProcessor {
	/**
	 * Writes the upload as a JPEG with its short side at most 600 under putDownDirectory, then a
	 * 100x100 centre-cropped thumbnail under its thumbs/ folder, both named uploadImageName. It
	 * returns false when the data is no image or an IOException ends it, leaving any file already
	 * written.
	 */
	public static boolean process(String uploadImageName, byte[] ba, String putDownDirectory) {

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

			// x is width over height here, and thumbX and newImgX are taken from it now because
			// the portrait branches below replace x with height over width.
			x = (double) oldImgX/oldImgY;
			thumbY = 100;
			thumbX = (int) (thumbY * x );
			int newImgY = 600;
			// Example: 2400x1600 gives x 1.5, so newImgX = 900 and thumbX = 150.
			int newImgX = (int) (newImgY * x );

			// Only a short side above 600 triggers scaling; an 800x600 upload is written at its
			// own size.
			if (Math.min(oldImgX, oldImgY) > newImgY) {//短い方の辺が600を上回る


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

					File outputfile = resolveInside(putDownDirectory, uploadImageName);
					ImageIO.write(resizedImage, "jpeg", outputfile);

				} else {//縦長か正方形

					// Example: 1600x2400 gives x 1.5 and a 600x900 image, and a square gives
					// 600x600.
					x = (double) oldImgY/oldImgX;
					newImgX = 600;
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

					File outputfile = resolveInside(putDownDirectory, uploadImageName);
					ImageIO.write(resizedImage, "jpeg", outputfile);

				}
			} else {//短い方の辺が600以下

				File outputfile = resolveInside(putDownDirectory, uploadImageName);
				ImageIO.write(resizeImage.opaque(bufferedImage), "jpeg", outputfile);
				// The thumbnail is drawn from resizedImage, so it must be set on every path.
				resizedImage = bufferedImage;

			}

			// A landscape thumbnail is scaled to 100 high, and because the width exceeds the
			// height, thumbX is at least 100, so the 100x100 crop fits.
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

				// For 2400x1600, thumbX is 150 and the crop starts at column 25.
				int startPoint = (thumbX - 100)/2;
				BufferedImage croppedImage = thumbImage.getSubimage(startPoint, 0, 100, 100);

				// thumbs/ is joined to putDownDirectory as text, so putDownDirectory must end with
				// a separator; no folder is created here.
				File thumbFile = resolveInside(putDownDirectory + "thumbs/", uploadImageName);
				ImageIO.write(croppedImage, "jpeg", thumbFile);

			} else {//縦長か正方形

				x = (double) oldImgY/oldImgX;
				thumbX = 100;
				// The height is at least 100 because the height is not below the width; 100x150 is
				// cropped from row 25.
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

				int startPoint = (thumbY - 100)/2;
				BufferedImage croppedImage = thumbImage.getSubimage(0, startPoint, 100, 100);

				File thumbFile = resolveInside(putDownDirectory + "thumbs/", uploadImageName);
				ImageIO.write(croppedImage, "jpeg", thumbFile);

			}
			return true;

		} catch (IOException e) {
			// Names refused by resolveInside arrive here as IOException too, so callers see only
			// false.
			return false;
		}

	}

	/**
	 * Both paths are made canonical, so .. segments are resolved before the test and a name such
	 * as ../x.jpg is refused.
	 */
	private static File resolveInside(String baseDirectory, String fileName) throws IOException {
		File base = new File(baseDirectory).getCanonicalFile();
		// The name is joined as plain text, so baseDirectory needs a trailing separator; without
		// one, up + a.jpg becomes a sibling upa.jpg and is rejected.
		File target = new File(baseDirectory + fileName).getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling such as up2 does not pass for
		// up, and a name resolving to the folder itself is refused.
		if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
			throw new IOException("invalid file name: " + fileName);
		}
		return target;
	}

}
