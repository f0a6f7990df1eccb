package seltaRa.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class resizeImage {

	//短い方の辺を指定数値に
	public static BufferedImage process(BufferedImage img, int shortSide) {

		// Scales so the shorter side equals shortSide, keeping the ratio with truncation. A square
		// counts as landscape. When that side is already shortSide or less, img itself is returned,
		// not a new image, unless it has an alpha channel (see opaque).
		BufferedImage bf = null;

		// 幅と高さを取得
		int w = img.getWidth(null);
		int h = img.getHeight(null);

		boolean landscape = true;

		if (w < h) {
			landscape = false;
		}


		double imgX = 0;
		int newImgX = 0;
		int newImgY = 0;
		if (landscape) {
			if (shortSide >= h) {
				//縮小不要
				//すでに必要なとこまで縮まっている
				return opaque(img);
			}

			imgX = (double) w/h;
			// Example: 1200x800 with shortSide 150 gives 225x150.
			newImgX = (int) (shortSide * imgX);
			newImgY = shortSide;
			bf = new BufferedImage(newImgX, newImgY, BufferedImage.TYPE_INT_RGB);

			Graphics2D g2 = bf.createGraphics();
			g2.setRenderingHint(
					RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2.drawImage(img, 0, 0, newImgX, newImgY, null);

		} else {
			newImgX = shortSide;
			if (newImgX >= w) {
				//縮小不要
				//すでに必要なとこまで縮まっている
				return opaque(img);
			}
			double imgY = (double) h/w;
			newImgY = (int) (newImgX * imgY);
			bf = new BufferedImage(newImgX, newImgY, BufferedImage.TYPE_INT_RGB);

			Graphics2D g2 = bf.createGraphics();
			g2.setRenderingHint(
					RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2.drawImage(img, 0, 0, newImgX, newImgY, null);



		}

		return bf;

	}

	// JPEG has no alpha channel, so an image that has one is drawn onto an RGB image before it is
	// written; any other image is returned as it is.
	static BufferedImage opaque(BufferedImage img) {
		if (!img.getColorModel().hasAlpha()) {
			return img;
		}
		BufferedImage bf = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
		bf.createGraphics().drawImage(img, 0, 0, null);
		return bf;
	}

}
