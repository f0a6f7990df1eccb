/*
 * Takes each readable image from a pickup folder, scales its short side down to 150 with
 * resizeImage, and crops the centred 150 square with squareThumb. It then writes the result as
 * JPEG into a put-down folder under the same file name. A failure is printed and the loop moves
 * on.
 */
package seltaRa.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageResizer2 {

	public static void main(String[] args) {


		BufferedImage bufferedImageO = null;
		String putDownDirectory = "C:/test/putdown/";
		File path = new File("C:/test/pickup");
		File[] files = path.listFiles();
		for (int i = 0; i < files.length; i++) {

			if (!files[i].isDirectory()) {

				try {
					// フォルダからファイルを読み込む
					bufferedImageO = ImageIO.read(files[i]);
					// ImageIO.read returns null for a format it cannot read; that file is skipped
					if (bufferedImageO == null) {
						throw new IOException("not a readable image");
					}

					// Example: 1200x800 becomes 225x150 here, and then a 150x150 crop starting at
					// column 37.
					BufferedImage bufferedImageR = resizeImage.process(bufferedImageO, 150);

					// An image whose short side is already under 150 is not enlarged, so the
					// result can be smaller than 150 on that side.
					BufferedImage bufferedImageT = squareThumb.process(bufferedImageR, 150);

					String imgName = files[i].getName();
					File outputfile = new File(putDownDirectory + imgName);
					ImageIO.write(bufferedImageT, "jpeg", outputfile);

				} catch (IOException e) {
					System.err.println(files[i] + ": " + e.getMessage());
				}

			}
		}

	}

}
