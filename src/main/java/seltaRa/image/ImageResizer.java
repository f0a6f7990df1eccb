/*
 * Reads each readable image in one fixed folder, scales it with bilinear interpolation and cuts
 * out a centred 200x100 region. The region is written as JPEG back into the same folder under the
 * same name, so it replaces the file that was read. The aspect ratio chooses the scaling: a
 * landscape wider than 1.5:1 is scaled to 140 high, and any other image to 200 wide. Either way
 * the crop fits.
 */
package seltaRa.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

//画像を規定サイズに合わせる
public class ImageResizer {

	public static void main(String[] args) {

		BufferedImage bufferedImage = null;
		BufferedImage thumbImage = null;
		File outputfile = null;
		String putDownDirectory = "C:/mf/leo/photos/thumbs/";
		File path = new File("C:/mf/leo/photos/thumbs");
		File[] files = path.listFiles();
		for (int i = 0; i < files.length; i++) {

			if (!files[i].isDirectory()) {

				try {
					// フォルダからファイルを読み込む
					bufferedImage = ImageIO.read(files[i]);
					// ImageIO.read returns null for a format it cannot read; that file is skipped
					if (bufferedImage == null) {
						throw new IOException("not a readable image");
					}
					// x holds the long-to-short side ratio, y the scaled height and thumbX the
					// scaled width; all three are set again for each file.
					double x = 0;
					int y = 0;
					int thumbX = 0;
					String imgName = files[i].getName();

					int oldImgX = bufferedImage.getWidth(null);
					int oldImgY = bufferedImage.getHeight(null);

					// A square image fails this test and goes to the 200 wide branch at the end.
					if (oldImgX > oldImgY) {
						// Above 1.5:1, a height of 140 gives a width of at least 211, enough for a
						// 200 wide crop; at 1.5:1 or less the width is fixed at 200 instead, so
						// the height stays at least 134.
						if (((double) oldImgX/oldImgY) > 1.5) {
							x = (double) oldImgX/oldImgY;
							y = 140;
							// Adding 1 before truncating rounds up: 1600x800 gives x 2.0 and
							// thumbX (int)281.0 = 281, so the crop starts at (40, 20).
							thumbX = (int) (y * x + 1);
							thumbImage = new BufferedImage(thumbX, y, BufferedImage.TYPE_INT_RGB);
							Graphics2D thumbGraphics = thumbImage.createGraphics();
							thumbGraphics.setRenderingHint(
									RenderingHints.KEY_INTERPOLATION,
									RenderingHints.VALUE_INTERPOLATION_BILINEAR);
							thumbGraphics.setRenderingHint(
									RenderingHints.KEY_ANTIALIASING,
									RenderingHints.VALUE_ANTIALIAS_ON);

							thumbGraphics.drawImage(bufferedImage, 0, 0, thumbX, y, null);

							//中央部分を切り取る
							int startPoint = (thumbX - 200)/2;
							int startY = (y - 100)/2;
							BufferedImage croppedImage = thumbImage.getSubimage(startPoint, startY, 200, 100);

							outputfile = new File(putDownDirectory + imgName);
							ImageIO.write(croppedImage, "jpeg", outputfile);
						} else {
							x = (double) oldImgY/oldImgX;
							thumbX = 200;
							// Example: 1200x800 is exactly 1.5:1 and lands here, so y = (int)(200
							// * 0.667 + 1) = 134 and the crop starts at row 17.
							y = (int) (thumbX * x + 1);
							thumbImage = new BufferedImage(thumbX, y, BufferedImage.TYPE_INT_RGB);
							Graphics2D thumbGraphics = thumbImage.createGraphics();
							thumbGraphics.setRenderingHint(
									RenderingHints.KEY_INTERPOLATION,
									RenderingHints.VALUE_INTERPOLATION_BILINEAR);
							thumbGraphics.setRenderingHint(
									RenderingHints.KEY_ANTIALIASING,
									RenderingHints.VALUE_ANTIALIAS_ON);

							thumbGraphics.drawImage(bufferedImage, 0, 0, thumbX, y, null);
							//中央部分を切り取る
							int startPoint = (y - 100)/2;
							BufferedImage croppedImage = thumbImage.getSubimage(0, startPoint, 200, 100);
							outputfile = new File(putDownDirectory + imgName);
							ImageIO.write(croppedImage, "jpeg", outputfile);

						}

					} else {
						// For portrait and square images the width is 200 and the height is at
						// least 201, so only a vertical offset is needed.
						x = (double) oldImgY/oldImgX;
						thumbX = 200;
						y = (int) (thumbX * x + 1);
						thumbImage = new BufferedImage(thumbX, y, BufferedImage.TYPE_INT_RGB);
						Graphics2D thumbGraphics = thumbImage.createGraphics();
						thumbGraphics.setRenderingHint(
								RenderingHints.KEY_INTERPOLATION,
								RenderingHints.VALUE_INTERPOLATION_BILINEAR);
						thumbGraphics.setRenderingHint(
								RenderingHints.KEY_ANTIALIASING,
								RenderingHints.VALUE_ANTIALIAS_ON);

						thumbGraphics.drawImage(bufferedImage, 0, 0, thumbX, y, null);
						//中央部分を切り取る
						int startPoint = (y - 100)/2;
						BufferedImage croppedImage = thumbImage.getSubimage(0, startPoint, 200, 100);
						outputfile = new File(putDownDirectory + imgName);
						ImageIO.write(croppedImage, "jpeg", outputfile);

					}


				} catch (IOException e) {
					// A failed read, the null check above or a failed write ends only this file.
					System.err.println(files[i] + ": " + e.getMessage());
				}
			}

		}
	}
}
